package se.dravavia.utforarapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import se.dravavia.utforarapp.BuildConfig;
import se.dravavia.utforarapp.Config;

import timber.log.Timber;

public final class Utility {

    private Utility() {
    }

    /**
     * The version name shown to the user, e.g. "5.7.2-DEBUG".
     */
    public static String getApplicationVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The version code, the number Session keeps as the app version of a login.
     */
    public static int getAppVersion() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getAppName() {
        return Config.APP_NAME;
    }

    /**
     * The platform reported to the servers at login and registration.
     */
    public static String getApplicationType() {
        return "Android";
    }

    /**
     * Parses a color such as "#FF0000". An empty or unparsable value gives the framework's red.
     */
    public static int getColorAsInt(Context context, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Timber.w("Invalid color %s", color);
            }
        }
        return ContextCompat.getColor(context, android.R.color.holo_red_dark);
    }

    public static int convertDpToPixels(Resources resources, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics()));
    }

    /**
     * Gives a list inside a scroll view the height of all its rows, so it shows them without
     * scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Calls the number, or opens the dialer with it when the app may not place calls.
     */
    public static void startCallActivity(Context context, String number) {
        boolean mayCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.fromParts("tel", number, null));
        context.startActivity(intent);
    }

    /**
     * The window position {x, y} that puts the popup content just below the anchor, moved left
     * as far as needed to keep it on the screen.
     */
    public static int[] calcPopupXY(View popupContent, View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int x = Math.max(0, Math.min(location[0], screenWidth - popupContent.getMeasuredWidth()));
        return new int[]{x, location[1] + anchor.getHeight()};
    }

    public static DisplayMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The view's bounds in screen coordinates, or null without a view.
     */
    public static Rect getViewAbsoluteLocation(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * "0123456789ab" gives "01:23:45:67:89:AB", the form BluetoothAdapter.getRemoteDevice expects.
     */
    public static String insertColons(String address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < address.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(address, i, Math.min(i + 2, address.length()));
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }
}
