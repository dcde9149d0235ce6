/*
 * Lets the user view, edit and check the connection settings used for login: phone number and
 * name, plus primary and secondary server address, port and transport. Verify and save read the
 * fields and pass them to the presenter, which answers through the show, enable and leave
 * callbacks. The fields can also be filled from a scanned QR code whose text is parsed as
 * properties. Verifying may lead the presenter to call waitForSms, which starts the SMS Retriever
 * and opens a dialog whose code goes back to the presenter. The transport choices are stored as
 * plain indexes, and the code treats a dropdown position and a Transport ordinal as the same
 * number.
 */
package se.dravavia.utforarapp.fragments.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.barcodereader.BarcodeActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.delegates.PermissionDelegate;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PresenterFragment;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection.Transport;
import se.dravavia.utforarapp.utils.LoginSettingTextValidator;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.utils.Utility;

import timber.log.Timber;

public class LoginSettingsFragment extends PresenterFragment<LoginSettingsContract.Presenter,
														   LoginSettingsContract.View>
														   implements LoginSettingsContract.View {

	/**
	 * Request code for the barcode scanner; onActivityResult handles only results carrying this
	 * code and passes the rest to the superclass.
	 */
	private static final int RC_BARCODE_CAPTURE = 9001;
	private TextInputLayout mPhoneNbrTextInput;
	private EditText mPhoneNbr;
	private EditText mPhoneName;
	private TextInputLayout mPrimaryAddressTextInput;
	private EditText mPrimaryAddress;
	private TextInputLayout mSecondaryAddressTextInput;
	private EditText mSecondaryAddress;
	private TextInputLayout mPrimaryPortTextInput;
	private EditText mPrimaryPort;
	private TextInputLayout mSecondaryPortTextInput;
	private EditText mSecondaryPort;
	private EditText oneTimePasswordEditText;
	private View mProgressBar;
	private View mVerifyProgressBar;
	private Button mSaveButton;
	private Button mVerifyButton;
	private ArrayAdapter<CharSequence> mAdapter;
	private AutoCompleteTextView mPrimaryTransport;
	/**
	 * Index of the chosen primary transport. It starts at 0 and is set by dropdown taps,
	 * showAppSettings and parseData. Verify and save read it through getSelectedTransport.
	 */
	private int mPrimaryTransportValue;
	private AutoCompleteTextView mSecondaryTransport;
	private int mSecondaryTransportValue;

	@Override public String viewName() {
		return "Login Settings";
	}

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_login_settings;
    }

    @Override
    protected void bindView(final View v, Bundle savedInstanceState) {
		// Only these layouts get the focus and text listeners in setupTextInputListeners; the
		// phone name field is left out, so it is never validated or cleared.
		List<TextInputLayout> textInputLayoutList = new ArrayList<>();

		mPhoneNbrTextInput = (TextInputLayout)v.findViewById(R.id.phone_nbr_textinput);
		mPhoneNbr = mPhoneNbrTextInput.getEditText();
		textInputLayoutList.add(mPhoneNbrTextInput);

		TextInputLayout phoneNameTextInput = (TextInputLayout)v.findViewById(R.id.phone_name_textinput);
        mPhoneName = phoneNameTextInput.getEditText();

        mPrimaryAddressTextInput = (TextInputLayout)v.findViewById(R.id.primary_address_textinput);
        mPrimaryAddress = mPrimaryAddressTextInput.getEditText();
		textInputLayoutList.add(mPrimaryAddressTextInput);

		mSecondaryAddressTextInput = (TextInputLayout)v.findViewById(R.id.secondary_address_textinput);
        mSecondaryAddress = mSecondaryAddressTextInput.getEditText();
		textInputLayoutList.add(mSecondaryAddressTextInput);

		mPrimaryPortTextInput = (TextInputLayout)v.findViewById(R.id.primary_port_textinput);
		mPrimaryPort = mPrimaryPortTextInput.getEditText();
		textInputLayoutList.add(mPrimaryPortTextInput);

		mSecondaryPortTextInput = (TextInputLayout)v.findViewById(R.id.secondary_port_textinput);
		mSecondaryPort = mSecondaryPortTextInput.getEditText();
		textInputLayoutList.add(mSecondaryPortTextInput);

        mPrimaryTransport = v.findViewById(R.id.primary_spinner);
        mSecondaryTransport = v.findViewById((R.id.secondary_spinner));
        // Both dropdowns share this adapter, so a given position names the same transport in
        // either one.
        mAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.bearer_array, android.R.layout.simple_spinner_dropdown_item);

        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Placeholder so that waitForSms can clear the field and the SMS receiver can write to it
        // before the dialog exists; showSmsInputDialog replaces it with the field that is actually
        // shown.
        oneTimePasswordEditText = new EditText(getActivity());

        mPrimaryTransport.setAdapter(mAdapter);
        mSecondaryTransport.setAdapter(mAdapter);

        mPrimaryTransport.setOnItemClickListener((adapterView, view, position, id) -> {
            mPrimaryTransportValue = position;
        });
        mSecondaryTransport.setOnItemClickListener((adapterView, view, position, id) -> {
            mSecondaryTransportValue = position;
        });


        mProgressBar = v.findViewById(R.id.progressBar);

		mVerifyButton = v.findViewById(R.id.verify);
		mVerifyProgressBar = v.findViewById(R.id.verify_progressBar);
		// The phone number is passed untrimmed, the addresses trimmed, and the ports as raw text.
		// A NumberFormatException thrown anywhere in the call is shown as an invalid primary
		// address.
		mVerifyButton.setOnClickListener((view) -> {
			try {
				Transport primaryT = getSelectedTransport(mPrimaryTransportValue);
				Transport secondaryT = getSelectedTransport(mSecondaryTransportValue);
				hideKeyboard(v);
				mPresenter
					.onVerifyConnectionClick(mPhoneNbr.getText().toString(),
						mPrimaryAddress.getText().toString().trim(),
						mPrimaryPort.getText().toString(), primaryT,
						mSecondaryAddress.getText().toString().trim(),
						mSecondaryPort.getText().toString(), secondaryT);
			} catch (NumberFormatException e) {
				showValidPrimaryAddress(false);
			}
		});

		View advancedSettings = v.findViewById(R.id.advanced_settings);
		TextView advancedSettingsToggle = (TextView) v.findViewById(R.id.advanced_toggle);
		// The label starts with "+" to match the collapsed panel; each tap flips the sign and the
		// panel's visibility together, so the two stay in step.
		advancedSettingsToggle.setText(String.format(getString(R.string.advanced), "+"));

		advancedSettingsToggle.setOnClickListener(view -> {
			advancedSettingsToggle.setText(getAdvancedString(advancedSettingsToggle));
			advancedSettings.setVisibility(advancedSettings.getVisibility() == View.VISIBLE ?
					View.GONE : View.VISIBLE);

		});

		Button cancelButton = v.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(view -> {
			mPresenter.onCancelLoginSettingsClick();
		});

		mSaveButton = v.findViewById(R.id.save);
		// Unlike verify, save also sends the phone name and has no NumberFormatException handling.
		mSaveButton.setOnClickListener(view -> {
			Transport primaryT = getSelectedTransport(mPrimaryTransportValue);
            Transport secondaryT = getSelectedTransport(mSecondaryTransportValue);

			mPresenter
			.onSaveLoginSettingsClick(mPhoneNbr.getText().toString(),
					mPhoneName.getText().toString().trim(),
					mPrimaryAddress.getText().toString().trim(),
					mPrimaryPort.getText().toString(), primaryT,
					mSecondaryAddress.getText().toString().trim(),
					mSecondaryPort.getText().toString(), secondaryT);
		});

		TextView appVersion = (TextView)v.findViewById(R.id.app_version);
		appVersion.setText(String.format("v. %s", Utility.getApplicationVersion()));

		// Needed for onCreateOptionsMenu to run, which adds the menu holding the QR scan item.
		setHasOptionsMenu(true);

		setupTextInputListeners(textInputLayoutList);
    }

	/**
	 * For each layout, leaving the field clears its error and restores the clear icon, and every
	 * text change is checked by a LoginSettingTextValidator tied to that layout.
	 */
	private void setupTextInputListeners(List<TextInputLayout> textInputLayoutList) {
		for (TextInputLayout inputLayout : textInputLayoutList) {
			EditText editText = inputLayout.getEditText();
			if (editText != null) {

				editText.setOnFocusChangeListener((view, hasFocus) -> {
					clearError(inputLayout, hasFocus);
				});

				editText.addTextChangedListener(new LoginSettingTextValidator(inputLayout));
			}
		}
	}

	/**
	 * A negative index gives Transport.DEFAULT; otherwise the index is used as an ordinal, so
	 * position 1 gives Transport.values()[1].
	 */
	private Transport getSelectedTransport(int selectedTransportValue) {
	    if (selectedTransportValue < 0)
		    return Transport.DEFAULT;
		return Transport.values()[selectedTransportValue];
    }

	/**
	 * Ports arrive as numbers and are shown as text. Each transport's ordinal becomes the stored
	 * index and is also used to pick the label shown in its dropdown.
	 */
	@Override public void showAppSettings(ApplicationSettings settings) {
		mPhoneNbr.setText(settings.getPhoneNumber());
		mPhoneName.setText(settings.getPhoneName());
		mPrimaryAddress.setText(settings.getPrimaryAddress());
		mPrimaryPort.setText(String.valueOf(settings.getPrimaryPort()));
		mPrimaryTransportValue = settings.getPrimaryTransport().ordinal();
		restoreTransportValue(mPrimaryTransportValue, mPrimaryTransport);
		mSecondaryAddress.setText(settings.getSecondaryAddress());
		mSecondaryPort.setText(String.valueOf(settings.getSecondaryPort()));
		mSecondaryTransportValue = settings.getSecondaryTransport().ordinal();
		restoreTransportValue(mSecondaryTransportValue, mSecondaryTransport);
	}

	/**
	 * While the button is disabled its progress bar is shown, and enabling it hides the bar again;
	 * enableSaveButton pairs its button and bar the same way.
	 */
	@Override public void enableVerifyButton(boolean enabled) {
		mVerifyButton.setEnabled(enabled);
		mVerifyProgressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	@Override public void enableSaveButton(boolean enabled) {
		mSaveButton.setEnabled(enabled);
		mProgressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the adapter entry at the given index as the dropdown text. Passing false to setText
	 * stops the field from filtering the list or opening the dropdown.
	 */
	private void restoreTransportValue(int selectedTransportValue, AutoCompleteTextView transport) {
		if(mAdapter != null) {
			CharSequence item = mAdapter.getItem(selectedTransportValue);
			transport.setText(item, false);
		}
	}

    /**
     * The receiver is registered before the retriever starts so that no broadcast is missed. The
     * SEND_PERMISSION argument limits which senders can deliver to it. The dialog is shown only
     * once the retriever has started; on failure an error is shown and the receiver is removed.
     */
    @Override public void waitForSms() {
		oneTimePasswordEditText.setText("");
		getActivity().registerReceiver(mSmsBroadcastReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
				SmsRetriever.SEND_PERMISSION, null);

		SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
		Task<Void> task = client.startSmsRetriever();

		task.addOnSuccessListener(aVoid -> {
			Timber.i("Waiting for SMS...");
			getActivity().runOnUiThread(this::showSmsInputDialog);
		});

		task.addOnFailureListener(e -> {
			Timber.e("Failed to start SMS retriever", e);
			error(R.string.sms_retriever_failed);
			unregisterSmsReceiver();
		});
	}

	/**
	 * Writes the received code into the open dialog's field. It stays registered after a timeout
	 * or error; the dialog buttons, cancelling the dialog, a start failure or destroying the
	 * fragment unregister it.
	 */
	public BroadcastReceiver mSmsBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
				Bundle extras = intent.getExtras();
				// The SMS Retriever always puts a Status in this extra, and its code selects one
				// of the three branches below.
				Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
				switch (status.getStatusCode()) {
					case CommonStatusCodes.SUCCESS:
						String rawSms = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
						// The code is the second space-separated word of the SMS
						if(!StringUtil.isNullOrEmpty(rawSms) && rawSms.contains(" ")) {
							// For an SMS reading "ABC 1234 more", split gives ["ABC", "1234",
							// "more"], so "1234" goes into the dialog field, where the user can
							// still edit it before pressing OK.
							String oneTimePassword = rawSms.split(" ")[1];
							Timber.i("Received One Time Password SMS");
							Timber.i("Extracted code");
							oneTimePasswordEditText.setText(oneTimePassword);
						}
						break;
					// A timeout only shows an error; the dialog stays open so the code can still
					// be typed by hand.
					case CommonStatusCodes.TIMEOUT:
						Timber.i("One Time Password timed out");
						error(R.string.receive_sms_timed_out);
						break;
					default:
						error(R.string.receive_sms_error);
						break;
				}
			}
		}
	};

	/**
	 * Several paths call this, including a button press followed by cancel, or onDestroy after the
	 * dialog has closed. Unregistering a receiver that is not registered throws, so the exception
	 * is caught and logged instead of crashing.
	 */
	private void unregisterSmsReceiver() {
		try {
			getActivity().unregisterReceiver(mSmsBroadcastReceiver);
		} catch (Exception e) {
			Timber.e("SMS Broadcast receiver already unregistered", e);
		}
	}

	private void showSmsInputDialog() {
		// A new field is built for each dialog, because a view can belong to only one parent. The
		// receiver writes into whichever field this assignment leaves in place.
		oneTimePasswordEditText = new EditText(getActivity());
		FrameLayout container = new FrameLayout(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not density-independent units.
		params.leftMargin = 50;
		params.rightMargin = 50;
		oneTimePasswordEditText.setLayoutParams(params);
		container.addView(oneTimePasswordEditText);
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.enter_sms_code)
				.setMessage("")
				.setView(container)
				.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
					String oneTimePassword = oneTimePasswordEditText.getText().toString();
					Timber.i("OneTimePassword entered");
					// The receiver is removed before the code goes to the presenter, so a late SMS
					// cannot change the field afterwards.
					unregisterSmsReceiver();
					mPresenter.onEnteredOnetimePassword(oneTimePassword);
				})
				.setNegativeButton("Cancel", (dialogInterface, which) -> {
					unregisterSmsReceiver();
				})
				.setOnCancelListener(dialogInterface -> unregisterSmsReceiver())
				.create();
		dialog.show();
	}

	/**
	 * Reads the first character of the current label and formats the string resource with the
	 * opposite sign: '+' gives '-', and anything else gives '+'.
	 */
	private String getAdvancedString(TextView advancedSettingsToggle) {
		return String.format(getString(R.string.advanced),
				advancedSettingsToggle.getText().charAt(0) == '+' ? '-' : '+');
	}

	/**
	 * When settings are already configured, this screen is popped off the back stack and the
	 * action bar is hidden. Otherwise the whole activity is finished.
	 */
	@Override public void leaveSettings(boolean isConfigured) {
		if(isConfigured) {
			getActivity().getFragmentManager().popBackStack();
			ActionBar actionBar = ((BaseActivity)getActivity()).getSupportActionBar();
			if (actionBar != null)
				actionBar.hide();
		}
		else {
			getActivity().finish();
		}
	}

	/**
	 * When settings are configured, nothing happens here.
	 */
	@Override public void onLoginSettingsBackPressed(boolean isConfigured) {
		if(!isConfigured) {
			getActivity().finish();
		}
	}

	/**
	 * Passing false as the focus flag makes clearError act on every field, even the one that has
	 * focus.
	 */
	@Override public void resetValidatedStatus() {
		clearError(mPhoneNbrTextInput, false);
		clearError(mPrimaryAddressTextInput, false);
		clearError(mSecondaryAddressTextInput, false);
		clearError(mPrimaryPortTextInput, false);
		clearError(mSecondaryPortTextInput, false);
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.login_settings_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * The settings item from the inflated menu is hidden on this screen, and the QR scan item
	 * stays visible.
	 */
	@Override public void onPrepareOptionsMenu(Menu menu) {
		MenuItem logoutItem = menu.findItem(R.id.settings);
		logoutItem.setVisible(false);
		super.onPrepareOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.qrscan) {
			// The scanner opens only once camera permission is held; its result comes back through
			// onActivityResult with RC_BARCODE_CAPTURE.
			PermissionDelegate.doWithPermission(getActivity(), R.string.request_camera_permission_qr, Manifest.permission.CAMERA, () -> {
				Intent intent = new Intent(getActivity(), BarcodeActivity.class);
				startActivityForResult(intent, RC_BARCODE_CAPTURE);
			});
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only a failure is shown. A valid number leaves the field unchanged, with no success icon,
	 * unlike the address and port checks.
	 */
	@Override public void showValidPhoneNbr(boolean validated) {
		if (!validated) {
			setTextInputOnError(mPhoneNbrTextInput, R.string.no_phone_nbr);
		}
	}

	@Override public void showValidPrimaryAddress(boolean validated) {
		if (validated) {
			setTextInputOnSuccess(mPrimaryAddressTextInput);
		} else {
			setTextInputOnError(mPrimaryAddressTextInput, R.string.invalid_server_specified);
		}

	}

	@Override public void showValidSecondaryAddress(boolean validated) {
		if (validated) {
			setTextInputOnSuccess(mSecondaryAddressTextInput);
		} else {
			setTextInputOnError(mSecondaryAddressTextInput, R.string.invalid_server_specified);
		}
	}

	@Override public void showValidPrimaryPort(boolean validated) {
		if (validated) {
			setTextInputOnSuccess(mPrimaryPortTextInput);
		} else {
			setTextInputOnError(mPrimaryPortTextInput, R.string.invalid_port_specified);
		}
	}

	@Override public void showValidSecondaryPort(boolean validated) {
		if (validated) {
			setTextInputOnSuccess(mSecondaryPortTextInput);
		} else {
			setTextInputOnError(mSecondaryPortTextInput, R.string.invalid_port_specified);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RC_BARCODE_CAPTURE) {
			// Any other result code is logged by name and shown as a "not available" error. An
			// empty barcode string is ignored without any message.
			if (resultCode == CommonStatusCodes.SUCCESS) {
				if (data != null) {
					String barcodeData = data.getStringExtra("barcode");
					Timber.d("got data");
					if (!TextUtils.isEmpty(barcodeData)) {
						parseData(barcodeData);
					}
				} else {
					Timber.d("No barcode captured, intent data is null");
				}
			} else {
				Timber.d("Error: " + CommonStatusCodes.getStatusCodeString(resultCode));
				error(R.string.not_avilable);
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The barcode text is read as Java properties, with key=value lines. Missing keys give an
	 * empty address, phone number or name, port "10000" and the default transport. For example,
	 * "address=h\nport=99" fills address h and port 99, leaves the secondary port at 10000 and
	 * clears the phone fields.
	 */
	private void parseData(String barcodeData) {
		Properties props = new Properties();
		try (StringReader reader = new StringReader(barcodeData)) {
			props.load(reader);
			mPrimaryAddress.setText(props.getProperty("address", ""));
			mPrimaryPort.setText(String.valueOf(props.getProperty("port", "10000")));
			mSecondaryAddress.setText(props.getProperty("secondaryAddress", ""));
			mSecondaryPort.setText(String.valueOf(props.getProperty("secondaryPort", "10000")));
			mPhoneNbr.setText(props.getProperty("phoneNbr", ""));
			mPhoneName.setText(props.getProperty("phoneName", ""));

			mPrimaryTransportValue = getSelectionPosition(props.getProperty("serverBearer", Transport.DEFAULT.name()));
			restoreTransportValue(mPrimaryTransportValue, mPrimaryTransport);
			mSecondaryTransportValue = getSelectionPosition(props.getProperty("secondaryServerBearer", Transport.DEFAULT.name()));
			restoreTransportValue(mSecondaryTransportValue, mSecondaryTransport);
		} catch (IOException e) {
			Timber.e("failed to read data");
		}
	}

	/**
	 * The bearer name is uppercased and matched against the Transport constant names. An unknown
	 * name gives position 0, which is the first dropdown entry, not necessarily Transport.DEFAULT.
	 */
	private int getSelectionPosition(String bearer) {
		try {
			return Transport.valueOf(bearer.toUpperCase()).ordinal();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

    @Override
    public void onBackPressed() {
        mPresenter.onLoginSettingsBackPressed();
    }

	/**
	 * Removes the receiver in case the fragment is destroyed while the SMS dialog is still open.
	 */
	@Override
	public void onDestroy() {
		unregisterSmsReceiver();
		super.onDestroy();
	}

	/**
	 * Clears the error and shows a check icon at the end of the field.
	 */
	private void setTextInputOnSuccess(TextInputLayout inputLayout) {
		if (inputLayout != null) {
			inputLayout.setError(null);
			inputLayout.setEndIconDrawable(R.drawable.ic_list_circle_check);
		}

	}

	/**
	 * Sets the error both as visible text and as the accessibility description, then moves focus
	 * to the field. If several checks fail, the field handled last ends up with focus.
	 */
	private void setTextInputOnError(TextInputLayout inputLayout, @StringRes int errorMessage) {
		String error = getString(errorMessage);
		inputLayout.setError(error);
		inputLayout.setErrorContentDescription(error);
		inputLayout.requestFocus();
	}

	/**
	 * Acts only when focus is lost or absent. It clears the error and swaps the end icon back to
	 * the clear icon, undoing both error and success marking.
	 */
	private void clearError(TextInputLayout inputLayout, boolean hasFocus) {
		if (inputLayout != null && !hasFocus) {
			inputLayout.setError(null);
			inputLayout.setEndIconDrawable(R.drawable.ic_input_clear);
		}
	}

    /**
     * Uses the root view's window token, so the keyboard is hidden whichever field had focus.
     */
    private void hideKeyboard(View v) {
		v.clearFocus();
		InputMethodManager mgr = (InputMethodManager)getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
