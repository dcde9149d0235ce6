/*
 * Turns a logout failure into a user-facing message, picking a string resource by exception type
 * and falling back to the invalid-session text for any other error.
 */
package se.dravavia.utforarapp.activities.delegates

import android.content.Context

import se.dravavia.utforarapp.R
import se.dravavia.utforarapp.tesrest.MultipleUsersLoggedInException
import se.dravavia.utforarapp.tesrest.NoConnectionsException

object LogoutErrorHandler {

    fun getErrorStringResource(context: Context, error: Throwable): String {
        // The first matching branch wins, so an exception that is both a
        // MultipleUsersLoggedInException and an IllegalStateException gets the another-user text
        // with its phone number.
        return when (error) {
            is MultipleUsersLoggedInException -> context.getString(R.string.another_user_logged_in, error.phoneNumber)
            is IllegalStateException -> context.getString(R.string.alert_invalid_shut_down)
            is NoConnectionsException -> context.getString(R.string.no_connections)
            else -> context.getString(R.string.ALERT_ERROR_INVALID_SESSION)
        }
    }

}
