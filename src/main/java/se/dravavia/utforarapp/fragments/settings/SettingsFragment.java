/*
 * Shows the user settings screen, which the presenter fills by calling the add and show methods.
 * Check settings and actions are inflated into one container, in call order. Check settings are
 * also kept in a SparseArray keyed by their label's string id, so updateCheckSetting can find
 * them. The alarm list is a dialog held in mAlarmDialog. It is rebuilt through the presenter when
 * onResume finds it open or onAlarmSettingsChanged is called, and onDestroyView dismisses it.
 */
package se.dravavia.utforarapp.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmSoundSettingActivity;
import se.dravavia.utforarapp.activities.ChangePasswordActivity;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PresenterFragment;
import se.dravavia.utforarapp.managers.navigator.AlarmSoundAdapter;
import se.dravavia.utforarapp.mvp.presenters.UserSettingsPresenter;
import se.dravavia.utforarapp.mvp.views.UserSettingsView;
import se.dravavia.utforarapp.views.helpers.TESDialog;

/**
 * The user's settings: the phone's login settings, the check settings and actions the presenter
 * offers (keyed by their label's string id), and the app version.
 */
public class SettingsFragment extends PresenterFragment<UserSettingsPresenter, UserSettingsView> implements UserSettingsView {

    private TextView mLoginInfo;
    private ViewGroup mSettingsList;
    private TextView mVersion;
    /**
     * A second setting with the same string id replaces the map entry, but both rows stay in the
     * container; only the later one is updated from then on.
     */
    private final SparseArray<CheckBox> mCheckSettings = new SparseArray<>();
    /**
     * Non-null while an alarm list dialog has been shown and not yet closed by this fragment.
     */
    private TESDialog mAlarmDialog;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mLoginInfo = view.findViewById(R.id.login_info);
        mSettingsList = view.findViewById(R.id.settings_list);
        mVersion = view.findViewById(R.id.app_version);
        // A rebuilt view starts with an empty container and map, so rows the presenter adds again
        // are not doubled.
        mSettingsList.removeAllViews();
        mCheckSettings.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from an alarm sound's settings, the open list shows the saved values.
        if (mAlarmDialog != null && mAlarmDialog.getDialog().isShowing()) {
            onAlarmSettingsChanged();
        }
    }

    @Override
    public void addCheckSetting(boolean checked, int stringResId) {
        // Inflated against the container for its layout parameters but not attached, since addView
        // attaches it below.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity())
                .inflate(R.layout.list_item_setting_check, mSettingsList, false);
        checkBox.setText(stringResId);
        checkBox.setChecked(checked);
        // The presenter stores the toggled value and sends it back through updateCheckSetting.
        checkBox.setOnClickListener(v -> mPresenter.onCheckSettingClicked(stringResId));
        mCheckSettings.put(stringResId, checkBox);
        mSettingsList.addView(checkBox);
    }

    @Override
    public void updateCheckSetting(int stringResId, boolean checked) {
        // An id that was never added gives null, and the update is then ignored.
        CheckBox checkBox = mCheckSettings.get(stringResId);
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    @Override
    public void addAction(int stringResId) {
        TextView action = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.list_item_setting, mSettingsList, false);
        action.setText(stringResId);
        // Action rows are not stored; a click reports only the label's string id to the presenter.
        action.setOnClickListener(v -> mPresenter.onActionClicked(stringResId));
        mSettingsList.addView(action);
    }

    @Override
    public void showVersion(String versionName) {
        mVersion.setText(versionName);
    }

    @Override
    public void showPasswordChangeActivity() {
        ChangePasswordActivity.starter(getActivity());
    }

    @Override
    public void showLoginSettings(String phoneName, String phoneNumber, String primaryAddress, String secondaryAddress) {
        // The four values fill the placeholders of one formatted string in the order given.
        mLoginInfo.setText(getString(R.string.login_settings_info, phoneName, phoneNumber, primaryAddress, secondaryAddress));
    }

    /**
     * Lists the alarm priorities; one opens its sound settings. The second value is the user's
     * mute flag as the presenter reads it, and the mute box sets alarms enabled when cleared.
     */
    @Override
    public void showAlarmSelection(List<AlarmSound> alarmSounds, boolean muted) {
        // No parent is given because the box becomes the dialog's content, not a row of the
        // settings container.
        CheckBox mute = (CheckBox) LayoutInflater.from(getActivity())
                .inflate(R.layout.list_item_setting_check, null, false);
        mute.setText(R.string.alarm_mute);
        mute.setChecked(muted);
        mute.setOnCheckedChangeListener((button, checked) -> mPresenter.setAlarmEnabled(!checked));

        AlarmSoundAdapter adapter = new AlarmSoundAdapter(getActivity(), alarmSounds);
        // The dialog is stored so onResume, onAlarmSettingsChanged and onDestroyView can reach it.
        mAlarmDialog = new TESDialog(getActivity())
                .setTitle(R.string.alarm_settings)
                .setContent(mute)
                .setList(adapter, (parent, row, position, id) -> {
                    Intent intent = new Intent(getActivity(), AlarmSoundSettingActivity.class);
                    // Only the priority number is passed; the priority screen works from that.
                    intent.putExtra(AlarmSoundSettingActivity.ALARM_PRIORITY, adapter.getItem(position).getPriority());
                    startActivity(intent);
                })
                .setCancelButton(R.string.close);
        mAlarmDialog.show();
    }

    @Override
    public void onAlarmSettingsChanged() {
        // The old list is closed and cleared first, so the dialog that follows replaces it rather
        // than stacking on top of it.
        if (mAlarmDialog != null) {
            mAlarmDialog.dismiss();
            mAlarmDialog = null;
        }
        // Sends the same action the alarm settings entry sends, so the presenter can build the
        // list again with the saved values.
        mPresenter.onActionClicked(R.string.alarm_settings);
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the fragment's view.
        if (mAlarmDialog != null) {
            mAlarmDialog.dismiss();
            mAlarmDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public String viewName() {
        return "Settings";
    }
}
