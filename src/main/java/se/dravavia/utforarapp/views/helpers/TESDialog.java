/*
 * Builds a styled dialog through a chain of setters: the constructor inflates one master layout
 * into a Dialog and looks up each optional part (title, subtitle, message, edit text, list,
 * loading spinner, three action buttons and a cancel button), and each setter shows its part and
 * returns this. All buttons go through one private setButton, which counts calls and stacks the
 * button row vertically, in reversed order, once more than three are set. Call show or
 * createNoFragment last: they apply the cancelable flag, stretch the window to full size and
 * attach the cancel and dismiss listeners, while create applies only the first two.
 */
package se.dravavia.utforarapp.views.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import java.util.ArrayList;

import se.dravavia.utforarapp.R;

public class TESDialog {
  /**
   * Becomes true only through the cancel-button setters or setCancelable; create copies it onto
   * the Dialog.
   */
  private boolean mCancelable;
  private LinearLayout mButtonWrapper;
  private TextView mTitle;
  private TextView mSubTitle;
  private TextView mMessage;
  private TextView mCancel;
  private TextView mPrimary;
  private TextView mSecondary;
  private TextView mThird;
  private ScrollView mMessageScroll;
  private final View mTitleDivider;
  private final EditText mEditText;
  private final View mLoading;
  private Dialog mDialog;
  private Context mContext;
  private View mView;
  /**
   * Stops setButton from switching to vertical a second time; useVerticalLayout does not check it,
   * so calling it after the automatic switch reverses the buttons again.
   */
  private boolean mVerticalLayoutSet;
  private final ViewGroup mContent;
  private ListView mList;
  /**
   * Counts setButton calls, not distinct buttons, so setting the same button twice counts twice.
   */
  private int mButtonSets = 0;
  public static final int MAX_HORIZONTAL_BUTTONS = 3;
  private DialogInterface.OnDismissListener mDismissListener;
  private DialogCancelListener mCancelListener;

  /**
   * Each part is looked up once here and used later without null checks, so the layout needs every
   * one of these ids.
   */
  public TESDialog(Context context) {
    mDialog = new Dialog(context, R.style.NewDialog);
    mContext = context;

    mView = View.inflate(context, R.layout.dialog_master, null);

    mTitle = mView.findViewById(R.id.title);
    mSubTitle = mView.findViewById(R.id.subtitle);
    mMessage = mView.findViewById(R.id.message);
    mCancel = mView.findViewById(R.id.cancel);
    mPrimary = mView.findViewById(R.id.primary);
    mSecondary = mView.findViewById(R.id.secondary);
    mThird = mView.findViewById(R.id.third);
    mMessageScroll = mView.findViewById(R.id.message_scroll);
    mTitleDivider = mView.findViewById(R.id.title_divider);
    mEditText = mView.findViewById(R.id.edit_text);
    mButtonWrapper = mView.findViewById(R.id.button_wrapper);
    mLoading = mView.findViewById(R.id.loading);
    mContent = mView.findViewById(R.id.content);
    mList = mView.findViewById(R.id.list);

    mDialog.setContentView(mView);
  }

  public boolean isCancelable() {
    return mCancelable;
  }

  public TESDialog hideTitleDivider() {
    mTitleDivider.setVisibility(View.GONE);
    return this;
  }

  public TESDialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
    mDismissListener = dismissListener;
    return this;
  }

  /**
   * The args fill format placeholders in the string resource, as with Context.getString(int,
   * Object...).
   */
  public TESDialog setTitle(@StringRes int title, Object... args) {
    return setTitle(mContext.getString(title, args));
  }

  public TESDialog setTitle(@StringRes int title) {
    return setTitle(mContext.getString(title));
  }

  /**
   * Shows the title view even when the text is empty.
   */
  public TESDialog setTitle(String title) {
    mTitle.setVisibility(View.VISIBLE);
    mTitle.setText(title);
    return this;
  }


  /**
   * Unlike setTitle, an empty resolved string leaves the subtitle hidden and its text unchanged.
   */
  public TESDialog setSubTitle(@StringRes int stringResId) {
    String title = mContext.getString(stringResId);
    if(!title.isEmpty()) {
      mSubTitle.setText(title);
      mSubTitle.setVisibility(View.VISIBLE);
    }
    return this;
  }

  @SuppressWarnings("deprecation")
  public TESDialog setSubTitleStyle(@StyleRes int styleResId) {
    mSubTitle.setTextAppearance(styleResId);
    return this;
  }

  public TESDialog setContent(@StringRes int message, Object... arg) {
    return setContent(mContext.getString(message, arg));
  }

  public TESDialog setContent(@StringRes int message) {
    return setContent(mContext.getString(message));
  }

  /**
   * The text goes into mMessage, but visibility is switched on the surrounding scroll view that
   * holds it.
   */
  public TESDialog setContent(String message) {
    mMessage.setText(message);
    mMessageScroll.setVisibility(View.VISIBLE);
    return this;
  }

  /**
   * Appends to the content group, so each call adds one more child instead of replacing the last.
   */
  public TESDialog setContent(View view) {
    mContent.addView(view);
    return this;
  }

  public ViewGroup getContentViewGroup() {
    return mContent;
  }

  // Shows the cancel button and also makes the dialog cancelable.
  public TESDialog showCancelButton() {
    return showCancelButton(null);
  }

  public TESDialog showCancelButton(DialogCancelListener cancelListener) {
    return setCancelButton(R.string.cancel, cancelListener);
  }

  public TESDialog setCancelButton(@StringRes int text) {
    return setCancelButton(text, null);
  }

  /**
   * Also marks the dialog cancelable. A click dismisses the dialog and then calls onCancel, so the
   * cancel listener runs for button clicks as well as for the Dialog's own cancel event.
   */
  public TESDialog setCancelButton(@StringRes int text, DialogCancelListener cancelListener) {
    mCancelListener = cancelListener;
    mCancelable = true;
    return setButton(mCancel, text, v -> {
      onCancel();
    }, true);
  }

  public TESDialog setPrimaryButton(@StringRes int text, OnClickListener l) {
    return setPrimaryButton(text, l, true);
  }

  public TESDialog setPrimaryButton(@StringRes int text, OnClickListener l, boolean dismissOnClick) {
    return setButton(mPrimary, text, l, dismissOnClick);
  }

  public TESDialog setSecondaryButton(@StringRes int text, OnClickListener l) {
    return setSecondaryButton(text, l, true);
  }

  public TESDialog setSecondaryButton(@StringRes int text, OnClickListener l, boolean dismissOnClick) {
    return setButton(mSecondary, text, l, dismissOnClick);
  }

  public TESDialog setThirdButton(@StringRes int text, OnClickListener l) {
    return setThirdButton(text, l, true);
  }

  public TESDialog setThirdButton(@StringRes int text, OnClickListener l, boolean dismissOnClick) {
    return setButton(mThird, text, l, dismissOnClick);
  }

  /**
   * Example: setting primary, secondary, third and then cancel raises mButtonSets to 4, which
   * exceeds 3, so the row turns vertical before the fourth button is shown. With dismissOnClick
   * true the wrapper dismisses before calling l; with false the dialog stays open until something
   * calls dismiss.
   */
  private TESDialog setButton(TextView button, @StringRes int text, OnClickListener l, boolean dismissOnClick) {
    if (++mButtonSets > MAX_HORIZONTAL_BUTTONS && !mVerticalLayoutSet) {
      switchToVerticalLayout();
    }

    button.setVisibility(View.VISIBLE);
    button.setText(mContext.getString(text));
    button.setOnClickListener(v -> {
      if (dismissOnClick) {
        mDialog.dismiss();
      }
      if (l != null) {
        l.onClick(v);
      }
    });
    return this;
  }

  public void useVerticalLayout() {
    switchToVerticalLayout();
  }

  /**
   * Stacks the buttons, centres them, pads the row top and bottom by the spacing dimension (cast
   * to whole pixels) and gives it full width.
   */
  private void switchToVerticalLayout() {
    mVerticalLayoutSet = true;
    mButtonWrapper.setOrientation(LinearLayout.VERTICAL);
    mButtonWrapper.setGravity(Gravity.CENTER);
    int padding = (int) mContext.getResources().getDimension(R.dimen.spacing);
    mButtonWrapper.setPadding(0, padding, 0, padding);

    // This one LayoutParams object goes to the wrapper and to every button, so each button is full
    // width and wraps its height.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    mButtonWrapper.setLayoutParams(params);

    reverseButtons(params, padding);
  }

  /**
   * Children are copied out before removeAllViews so they can be added back in reverse; children
   * A, B, C return as C, B, A, putting the last button of the horizontal row on top. Hidden
   * buttons are moved too. Every child is cast to TextView, so any other view type in the wrapper
   * would throw here.
   */
  private void reverseButtons(LinearLayout.LayoutParams params, int padding) {
    ArrayList<View> views = new ArrayList<>();
    for(int x = 0; x < mButtonWrapper.getChildCount(); x++) {
      views.add(mButtonWrapper.getChildAt(x));
    }
    mButtonWrapper.removeAllViews();

    for (int x = views.size() - 1; x >= 0; x--) {
      TextView button = (TextView) views.get(x);
      button.setPadding(0, padding, 0, padding);
      button.setLayoutParams(params);
      mButtonWrapper.addView(views.get(x));
    }
  }

  public void show()
  {
    createNoFragment().show();
  }

  /**
   * mDismissListener is read at this moment; a listener set through setDismissListener after this
   * call never reaches the Dialog.
   */
  public Dialog createNoFragment()
  {
    create();
    mDialog.setOnCancelListener(d -> onCancel());
    mDialog.setOnDismissListener(mDismissListener);
    return mDialog;
  }


  /**
   * Does not attach the cancel or dismiss listeners, so with create alone the Dialog's own cancel
   * and dismiss events reach neither of this class's listeners.
   */
  public Dialog create()
  {
    mDialog.setCancelable(mCancelable);
    mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    return mDialog;
  }

  public final void dismiss() {
    mDialog.dismiss();
  }

  public TESDialog setList(ListAdapter listAdapter, OnItemClickListener onItemClickListener) {
    return setList(listAdapter, -1, onItemClickListener);
  }

  /**
   * An emptyView of -1 means none. Otherwise the layout is inflated without attaching, added to
   * mContent, and shown by the ListView while the adapter is empty. A null item listener leaves
   * any earlier one in place.
   */
  public TESDialog setList(ListAdapter listAdapter, @LayoutRes int emptyView, OnItemClickListener onItemClickListener) {
    mList.setVisibility(View.VISIBLE);
    mList.setAdapter(listAdapter);
    if(emptyView != -1) {
      View empty = LayoutInflater.from(mContext).inflate(emptyView, mContent, false);
      mContent.addView(empty);
      mList.setEmptyView(empty);
    }
    if (onItemClickListener != null) {
      mList.setOnItemClickListener(onItemClickListener);
    }
    return this;
  }

  public TESDialog setList(ListAdapter listAdapter) { // TODO setListing() with adapter and onclick?
    return setList(listAdapter, -1);
  }

  public TESDialog setList(ListAdapter listAdapter, @LayoutRes int emptyView) { // TODO setListing() with adapter and onclick?
    return setList(listAdapter, emptyView, null);
  }

  public ListView getListView() {
    return mList;
  }

  public TESDialog showLoadingSpinner() {
    mLoading.setVisibility(View.VISIBLE);
    return this;
  }

  public void hideLoadingSpinner() {
    mLoading.setVisibility(View.GONE);
  }

  public Dialog getDialog() {
    return mDialog;
  }

  /**
   * Runs for the cancel button and, after createNoFragment, for the Dialog's own cancel event;
   * with no listener it does nothing.
   */
  @SuppressWarnings("WeakerAccess") // this is user callback, so public
  public void onCancel(){
    if (mCancelListener != null) {
      mCancelListener.onDialogCancel();
    }
  }

  public void onDismiss(DialogInterface dialogInterface) {
    if (mDismissListener != null) mDismissListener.onDismiss(dialogInterface);
  }

  public void hidePrimaryButton() {
    mPrimary.setVisibility(View.GONE);
  }

  public TESDialog showEditText(String value) {
    mEditText.setVisibility(View.VISIBLE);
    mEditText.setText(value);
    return this;
  }

  /**
   * TextView.setText(int) takes the int as a string resource id, not as a number to display.
   */
  public TESDialog showEditText(int value) {
    mEditText.setVisibility(View.VISIBLE);
    mEditText.setText(value);
    return this;
  }

  /**
   * The int is a string resource id used as the hint.
   */
  public TESDialog showEditTextWithHint(int value) {
    mEditText.setVisibility(View.VISIBLE);
    mEditText.setHint(value);
    return this;
  }

  public String getTextValue() {
    return mEditText.getText().toString();
  }

  public void setPrimaryButtonEnabled(boolean enabled) {
    mPrimary.setEnabled(enabled);
  }

  public void hideCancelButton() {
    mCancel.setVisibility(View.GONE);
  }

  /**
   * Updates both the flag and the Dialog at once, so it works before or after create; false keeps
   * any cancel button working but stops the Dialog's own cancel event.
   */
  public void setCancelable(boolean cancelable) {
    mCancelable = cancelable;
    mDialog.setCancelable(cancelable);
  }

  public void hideSecondaryButton() {
    mSecondary.setVisibility(View.GONE);
  }

  public void hideThirdButton() {
      mThird.setVisibility(View.GONE);
  }

  /**
   * Adds four window flags: the dialog turns the screen on, keeps it on, shows over the lock
   * screen and dismisses a non-secure keyguard.
   */
  public void keepScreenOn() {
    mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
  }

  /**
   * Called through onCancel; set with the cancel-button setters.
   */
  public interface DialogCancelListener {

    void onDialogCancel();
  }

}
