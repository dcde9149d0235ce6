package se.dravavia.utforarapp.activities.delegates;

import android.content.Context;
import android.content.Intent;

import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.base.LockScreenActivity;
import se.dravavia.utforarapp.managers.ActivityLifecycleManager;

import timber.log.Timber;

/**
 * Static helpers that return the user to LoginActivity. The extras "logout", "throw_out",
 * "local_logout" and "session_error_message" are the keys LoginActivity reads to see why it was
 * opened.
 */
public class LogoutAssistant {
    /**
     * A helper to log out gracefully via activity.
     *
     * @param activity {@link LockScreenActivity} to log out from.
     */
    public static void logout(LockScreenActivity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        logout(activity, intent);
    }

    /**
     * A helper to log out gracefully via activity.
     *
     * @param activity     {@link LockScreenActivity} to log out from.
     * @param errorMessage the error describing why user was thrown out.
     */
    public static void logout(LockScreenActivity activity, int errorMessage) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // LoginActivity reads the message as a string.
        intent.putExtra("session_error_message", activity.getString(errorMessage));
        logout(activity, intent);
    }

    private static void logout(LockScreenActivity activity, Intent intent) {
        Timber.d("LogoutAssistant called, logging out via activity; %s", activity);

        // Start LoginActivity in a fresh task, clearing any existing activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Marks a logout the user chose, as opposed to "throw_out".
        intent.putExtra("logout", true);
        activity.startActivity(intent);

        // Sent only after LoginActivity has been started, so anything listening for
        // "finish_activity" closes once the login screen is already requested.
        Intent msgIntent = new Intent();
        msgIntent.setAction("finish_activity");
        activity.sendBroadcast(msgIntent);
    }

    /**
     * A helper to log out gracefully via activity and inform user about it.
     *
     * @param lifecycleManager to keep track of current activity.
     * @param context          to start LoginActivity from.
     * @param throwable        the error that caused the log out.
     */
    public static void throwOut(ActivityLifecycleManager lifecycleManager, Context context, Throwable throwable) {
        // Starts through the lifecycle manager instead of a given activity, so it works from a
        // plain Context.
        Intent intent = getThrowOutIntent(context, throwable);

        lifecycleManager.startActivity(intent, true);
    }

    /**
     * A helper to log out gracefully via activity and inform user about it.
     *
     * @param lifecycleManager to keep track of current activity.
     * @param context          to start LoginActivity from.
     * @param throwable        the error that caused the log out.
     */
    public static void throwOutMultiUser(ActivityLifecycleManager lifecycleManager, Context context, Throwable throwable) {
        Intent intent = getThrowOutIntent(context, throwable);
        // The only difference from throwOut is this extra.
        intent.putExtra("local_logout", true);

        lifecycleManager.startActivity(intent, true);
    }

    private static Intent getThrowOutIntent(Context context, Throwable throwable) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Start LoginActivity in a fresh task, clearing any existing activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("throw_out", true);
        // The throwable is turned into a string resource id here, before launch, so LoginActivity
        // gets only an int.
        intent.putExtra("session_error_message", LogoutErrorHandler.INSTANCE.getErrorStringResource(context, throwable));
        return intent;
    }
}
