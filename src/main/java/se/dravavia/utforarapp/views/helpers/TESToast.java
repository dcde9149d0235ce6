/*
 * Shows short toasts at the bottom of the screen using a custom layout whose text, text colour and
 * background drawable are set on each call. One Toast and one inflated view are built in the
 * constructor and reused for every message, so each show call overwrites that same view. The
 * success, info, error and warning helpers only pass a fixed pair of background drawable and text
 * colour and hand off to show.
 */
package se.dravavia.utforarapp.views.helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.app.ApplicationScope;

@ApplicationScope
public class TESToast {

  private Context mContext;
  private Toast mToast;
  private View mLayout;
  private TextView mText;
  private View mBackground;

  /**
   * The Context is kept for string, colour and drawable lookups on every show; duration and
   * gravity are set once and apply to every message.
   */
  @Inject
  public TESToast(Context context) {
    mContext = context;
    mLayout = View.inflate(context, R.layout.toast, null);
    mText = mLayout.findViewById(R.id.text);
    mBackground = mLayout.findViewById(R.id.background);
    mToast = new Toast(mContext);
    mToast.setGravity(Gravity.BOTTOM, 0, 0);
    mToast.setDuration(Toast.LENGTH_SHORT);
    mToast.setView(mLayout);
  }

  /**
   * Resolves the colour and drawable on each call and then shows the shared Toast; because the
   * view is shared, a second call updates the same text view.
   */
  public void show(String text, @DrawableRes int background, @ColorRes int textColor) {
    mText.setText(text);
    mText.setTextColor(ContextCompat.getColor(mContext, textColor));
    mBackground.setBackground(ContextCompat.getDrawable(mContext, background));
    mToast.show();
  }

  public void show(@StringRes int textRes, @DrawableRes int background, @ColorRes int textColor) {
    show(mContext.getString(textRes), background, textColor);
  }

  /**
   * The args fill format placeholders in the string resource; when no args are given, Java picks
   * the overload without varargs instead.
   */
  public void show(@StringRes int textRes, @DrawableRes int background, @ColorRes int textColor, Object... args) {
    show(mContext.getString(textRes, args), background, textColor);
  }

  public void success(@StringRes int resId) {
    show(resId, R.drawable.rounded_corner_green_bg, R.color.white);
  }

  public void info(@StringRes int resId) {
    show(resId, R.drawable.rounded_corner_blue_bg, R.color.black);
  }

  public void error(@StringRes int resId) {
    show(resId, R.drawable.rounded_corner_red_bg, R.color.white);
  }

  public void warning(@StringRes int resId) {
    show(resId, R.drawable.rounded_corner_orange_bg, R.color.white);
  }

  public void success(@StringRes int resId, Object... args) {
    show(resId, R.drawable.rounded_corner_green_bg, R.color.white, args);
  }

  public void info(@StringRes int resId, Object... args) {
    show(resId, R.drawable.rounded_corner_blue_bg, R.color.black, args);
  }

  public void error(@StringRes int resId, Object... args) {
    show(resId, R.drawable.rounded_corner_red_bg, R.color.white, args);
  }

  public void warning(@StringRes int resId, Object... args) {
    show(resId, R.drawable.rounded_corner_orange_bg, R.color.white, args);
  }

  /**
   * Only warning, info and error take a ready-made string; success has no String overload.
   */
  public void warning(String message) {
    show(message, R.drawable.rounded_corner_orange_bg, R.color.white);
  }

  public void info(String text) {
    show(text, R.drawable.rounded_corner_blue_bg, R.color.black);
  }

  public void error(String text) {
    show(text, R.drawable.rounded_corner_red_bg, R.color.white);
  }
}
