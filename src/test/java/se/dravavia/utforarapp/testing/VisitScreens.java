package se.dravavia.utforarapp.testing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.Predicate;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.fragments.main.timeline.TimelineAdapter;
import se.dravavia.utforarapp.views.models.TimelineEntry;

/** The schedule's and a visit's screens of a logged-in app: rows found and clicked, dialogs answered. */
public final class VisitScreens {
    private VisitScreens() {
    }

    /** The first view under root of this type that is shown (its own and its parents' visibility). */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens a visit from the main screen's timeline, as a tap on its row does; the main screen pauses. */
    public static Activity openVisit(LoggedInApp app, String visitId) {
        clickTimelineRow(app.main, entry -> visitId.equals(entry.ID));
        ReflectionHelpers.callInstanceMethod(Activity.class, app.main, "performPause");
        return LoggedInApp.next(app.main);
    }

    /** The main screen resumed after a screen opened over it has closed (as ActivityController.resume does). */
    public static void backToMain(LoggedInApp app) {
        ReflectionHelpers.callInstanceMethod(Activity.class, app.main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        LoggedInApp.idle();
    }

    /** Opens, starts and ends a visit that needs no lock, then returns to the main screen. */
    public static void endVisit(LoggedInApp app, String visitId) {
        Activity visit = openVisit(app, visitId);
        visit.findViewById(R.id.start_visit).performClick();
        visit.findViewById(R.id.start_visit).performClick();
        answer(R.id.primary);
        backToMain(app);
    }

    /** The customer list of the main screen, once it has rows. */
    public static ListView personList(Activity main) {
        LoggedInApp.waitUntil(() -> personList(main.getWindow().getDecorView()) != null);
        return personList(main.getWindow().getDecorView());
    }

    private static ListView personList(View view) {
        if (view instanceof ListView && view.getId() == R.id.list && ((ListView) view).getCount() > 1) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = personList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the timeline list on the screen holds a row that matches, then clicks it. */
    public static void clickTimelineRow(Activity activity, Predicate<TimelineEntry> which) {
        timelineRowView(activity, which).performClick();
        LoggedInApp.idle();
    }

    /** Waits until the timeline list on the screen holds a row that matches, and returns its view. */
    public static View timelineRowView(Activity activity, Predicate<TimelineEntry> which) {
        LoggedInApp.waitUntil(() -> timelineRow(activity, which) >= 0);
        RecyclerView list = layOut(find(activity.getWindow().getDecorView(), RecyclerView.class));
        return list.findViewHolderForAdapterPosition(timelineRow(activity, which)).itemView;
    }

    /** The adapter position of the first matching timeline row, or -1. */
    public static int timelineRow(Activity activity, Predicate<TimelineEntry> which) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        if (list == null) return -1;
        TimelineAdapter adapter = (TimelineAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (which.test(adapter.getItem(i))) return i;
        }
        return -1;
    }

    /** Clicks a button (R.id.primary, secondary, third, cancel) of the dialog on top. */
    public static void answer(int button) {
        top().findViewById(button).performClick();
        LoggedInApp.idle();
    }

    /** Picks the row of the dialog on top's list of parameters (reasons, names) with this text. */
    public static void pick(String text) {
        DrawerScreens.click(top().findViewById(R.id.list), item -> text.equals(((Parameter) item).getText()));
    }

    private static Dialog top() {
        Dialog dialog = DrawerScreens.dialog();
        if (dialog == null) throw new AssertionError("no dialog showing");
        return dialog;
    }

    /** Lays a list out on a tall screen, so that all its rows have views. */
    public static <T extends View> T layOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Clicks the row of a list view whose row view shows this text. */
    public static void clickRowShowing(ListView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                LoggedInApp.idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
