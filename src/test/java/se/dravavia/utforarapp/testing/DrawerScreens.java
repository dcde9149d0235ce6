package se.dravavia.utforarapp.testing;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.background.services.AppFcmListenerService;
import se.dravavia.utforarapp.utils.NFCUtil;
import se.dravavia.utforarapp.views.drawer.DrawerRowItem;
import standin.StandInServer;

/**
 * The drawer's screens of a logged-in app: its rows, a row opened, pushes from the stand-in, tags
 * held to the phone, the app's toasts and the requests the stand-in got.
 */
public final class DrawerScreens {
    private DrawerScreens() {
    }

    /** The titles of the drawer's rows, top down. */
    public static List<Integer> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.left_drawer_list);
        List<Integer> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof DrawerRowItem) {
                titles.add(((DrawerRowItem) list.getItemAtPosition(i)).getTitle());
            }
        }
        return titles;
    }

    /** Clicks the drawer row with this title and returns the screen then shown. */
    public static <T extends Fragment> T open(Activity activity, int title) {
        click(activity.findViewById(R.id.left_drawer_list),
                item -> item instanceof DrawerRowItem && ((DrawerRowItem) item).getTitle() == title);
        return shown(activity);
    }

    /** Clicks the first row of the list whose item matches. */
    public static void click(ListView list, Predicate<Object> which) {
        for (int i = 0; i < list.getCount(); i++) {
            if (which.test(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                LoggedInApp.idle();
                return;
            }
        }
        throw new AssertionError("no such row among " + list.getCount());
    }

    /** The row views of a list the size of a phone screen, laid out as the screen draws them. */
    public static List<View> rows(RecyclerView list) {
        LoggedInApp.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row showing this text in the view with this id. */
    public static View row(RecyclerView list, int textId, String text) {
        for (View row : rows(list)) {
            TextView view = row.findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The dialog on top, if it is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The fragment in the activity's container, after what is due has run. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(Activity activity) {
        LoggedInApp.idle();
        activity.getFragmentManager().executePendingTransactions();
        LoggedInApp.idle();
        return (T) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The intent the phone delivers when a tag with this id (hex) is held to it. */
    public static Intent tag(String hexId) {
        byte[] id = new byte[hexId.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(hexId.substring(2 * i, 2 * i + 2), 16);
        }
        Tag tag = Tag.createMockTag(id, new int[0], new Bundle[0], 0L);
        if (!NFCUtil.bytesToHex(tag.getId()).equals(hexId)) {
            throw new IllegalArgumentException("tag id must be upper-case hex: " + hexId);
        }
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** Hands the stand-in's pushes to the app as Firebase delivers them, to its messaging service. */
    public static void deliverPushes(StandInServer server) {
        AppFcmListenerService service = Robolectric.setupService(AppFcmListenerService.class);
        server.setPushSink(data -> {
            Bundle bundle = new Bundle();
            data.forEach(bundle::putString);
            service.onMessageReceived(new RemoteMessage(bundle));
        });
    }

    /** Turns a DM80 feature on or off with the server's "Feature" push. */
    public static void feature(StandInServer server, String feature, boolean on) {
        server.state().push("Feature", "features", "{\"" + feature + "\":\"" + on + "\"}");
        LoggedInApp.idle();
    }

    /** The text of the app's latest toast, or null. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Waits until the stand-in got a request of this method to a path ending so, and returns its body. */
    public static String request(StandInServer server, String method, String pathEnd) {
        LoggedInApp.waitUntil(() -> find(server, method, pathEnd) != null);
        return find(server, method, pathEnd).body;
    }

    /** How many requests of this method to a path ending so the stand-in got. */
    public static long count(StandInServer server, String method, String pathEnd) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> matches(r, method, pathEnd)).count();
        }
    }

    private static StandInServer.Recorded find(StandInServer server, String method, String pathEnd) {
        synchronized (server.requests) {
            for (int i = server.requests.size() - 1; i >= 0; i--) {
                if (matches(server.requests.get(i), method, pathEnd)) return server.requests.get(i);
            }
        }
        return null;
    }

    private static boolean matches(StandInServer.Recorded r, String method, String pathEnd) {
        String path = r.path.contains("?") ? r.path.substring(0, r.path.indexOf('?')) : r.path;
        return r.method.equals(method) && path.endsWith(pathEnd);
    }
}
