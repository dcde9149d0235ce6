package se.dravavia.utforarapp.activities.delegates

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import se.dravavia.utforarapp.R
import se.dravavia.utforarapp.activities.base.BaseActivity
import se.dravavia.utforarapp.views.helpers.TESDialog

import timber.log.Timber

object PermissionDelegate {
    const val CAMERA = Manifest.permission.CAMERA
    const val RECORD_AUDIO = Manifest.permission.RECORD_AUDIO
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
    const val CALL_PHONE = Manifest.permission.CALL_PHONE
    const val CHANGE_NETWORK_STATE = Manifest.permission.CHANGE_NETWORK_STATE

    /**
     * Initial request code, which will be incremented
     */
    private var currentRequestCode = 1024
    /**
     * Pending actions keyed by request code, held only in memory, each removed after its first
     * result.
     */
    private val callbacks: MutableMap<Int, PermissionRequirement> = HashMap()

    /**
     * Get a new request code (and increment the counter)
     */
    private fun getRequestCode(): Int {
        // Codes run 1024, 1025 and so on, so each dialog gets its own key in callbacks.
        return currentRequestCode++
    }

    /**
     * Get a Preferences instance for storing "hasAsked" flags.
     */
    private fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("se.dravavia.tesapp.permissions", Context.MODE_PRIVATE)

    /**
     * Returns true if the app has access to the given permission.
     */
    @JvmStatic
    fun checkPermissionIsGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Get a dialog explaining the given permission, and which will ask for them when closed.
     */
    @JvmStatic
    fun getPermissionDialog(activity: Activity,
                            permissionText: Int,
                            permissionRequestId: Int,
                            permissions: List<String>,
                            finishOnReject: Boolean,
                            postAction: OnPermissionGranted?): Dialog {

        val sharedPref = getPreferences(activity)

        // Both checks need every permission to agree, so one permission that was never asked sends
        // the whole list to the normal request path.
        val hasAsked = permissions.all { sharedPref.getBoolean("hasAsked_$it", false) }
        val permissionRationale = permissions.all { activity.shouldShowRequestPermissionRationale(it) }

        // Treated as permanently denied: every permission was asked before and none shows a
        // rationale. No request is made and no action is registered here.
        if (hasAsked && !permissionRationale) {
            // The app has already asked for these permissions before, and has been denied.
            // We then ask the user to enable the permission in settings.
            // We go to settings if the user chooses to continue, and finish the activity on dismiss if finishOnReject is set.
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.explain_permanently_denied_permission)
                    .setPositiveButton(R.string.proceed) { _, _ ->
                        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                    .setOnDismissListener {
                        // Pressing proceed also dismisses the dialog, so with finishOnReject the
                        // activity finishes even when settings is opened.
                        if (finishOnReject) {
                            activity.finish()
                        }
                    }
            return builder.create()
        }

        // With a null postAction nothing is stored, so finishOnReject only takes effect through
        // the settings dialog above.
        if (postAction != null) {
            // This is only a warning. The action runs only if the activity passes its results to
            // onPermissionResult.
            if (activity !is BaseActivity) {
                Timber.w("The activity given to PermissionDelegate does not extend BaseActivity, and may not inform PermissionDelegate about permission results.")
            }

            // A reused ID replaces the earlier action, which will then never run.
            if (callbacks.containsKey(permissionRequestId)) {
                Timber.w("Overriding existing post action registered for ID $permissionRequestId")
            }

            Timber.d("Registering permission action for ID $permissionRequestId")

            // Save the callbacks here, so we can access them in onPermissionResult.
            // Use the requestCode as an ID, since we have that in that function as well.
            callbacks[permissionRequestId] = PermissionRequirement(permissions, postAction, finishOnReject)
        }

        // Explain the permissions before asking for them
        val builder = AlertDialog.Builder(activity)

        // Add the flags to say that this permission has been asked for previously
        val editor = sharedPref.edit()
        // The flags are written when the dialog is built, before the user answers or the dialog is
        // even shown.
        permissions.forEach { editor.putBoolean("hasAsked_$it", true) }
        editor.apply()

        return builder.setMessage(permissionText)
                .setPositiveButton(R.string.proceed) { _, _ -> }
                .setOnDismissListener {
                    // Requesting on dismiss means the button, a back press and a tap outside all
                    // lead to the system prompt.
                    ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), permissionRequestId)
                }
                .create()
    }

    /**
     * Ensures that the given permission will be asked for at some point. Will not make any callback.
     */
    @JvmStatic
    fun ensurePermission(activity: Activity, permissionExplanationText: Int, vararg permissions: String) {
        // Asks when any of the permissions is not granted. If all are already held,
        // nothing is shown.
        if (permissions.any { !this.checkPermissionIsGranted(activity, it) }) {
            // We haven't been given the given permission, so ask for it!
            val requestCode = getRequestCode()
            getPermissionDialog(activity, permissionExplanationText, requestCode, permissions.asList(), true, null).show()
        }
    }

    /**
     * Ensures the given permissions, and performs the given action if successful
     */
    @JvmStatic
    fun doWithPermission(activity: Activity, permissionExplanationText: Int, permissions: List<String>, postAction: OnPermissionGranted) {
        // Needs every permission. An empty list runs the action at once.
        if (permissions.all { checkPermissionIsGranted(activity, it) }) {
            // We have been given the permission!
            postAction.permissionGranted()
        } else {
            // We haven't been given the given permission, so ask for it!
            getPermissionDialog(activity, permissionExplanationText, getRequestCode(), permissions, false, postAction).show()
        }
    }

    /**
     * Ensures the given permission, and performs the given action if successful
     */
    @JvmStatic
    fun doWithPermission(activity: Activity,
                         permissionExplanationText: Int,
                         permission: String,
                         postAction: OnPermissionGranted) {
        doWithPermission(activity, permissionExplanationText, listOf(permission), postAction)
    }

    /**
     * Shows a dialog that a given permission is denied
     */
    @JvmStatic
    fun showPermissionMissingDialog(activity: Activity, textId: Int) {
        // Both the button and any other dismiss finish the activity.
        TESDialog(activity)
                .setTitle(R.string.permissions_denied)
                .setContent(textId)
                .setPrimaryButton(R.string.exit) {
                    activity.finish()
                }
                .setDismissListener {
                    activity.finish()
                }
                .show()
    }

    /**
     * Handles a permission result, running the registered action if all permissions were granted.
     */
    @JvmStatic
    fun onPermissionResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val permissionRequest = callbacks[requestCode]

        // Results for codes without a stored action, including every ensurePermission request, end
        // here.
        if (permissionRequest == null) {
            Timber.d("Received permission result for code $requestCode, which did not have any post-permission action to perform.")
            return
        }

        val deniedPermissions = HashSet<String>()
        // grantResults is read at the same index as permissions.
        permissions.forEachIndexed { index, permission ->
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission)
            }
        }

        if (grantResults.isNotEmpty() && deniedPermissions.isEmpty()) {
            // If all permissions are given, we call the callback from where they called this function earlier
            Timber.v("Performing post permission action for code $requestCode")
            permissionRequest.toDo.permissionGranted()
        } else {
            Timber.e("Not all permissions granted for request code $requestCode. Asked for ${permissionRequest.permission}. Missing permissions: $deniedPermissions.")
            if (permissionRequest.finishOnReject) {
                // If the user return with missing permissions, we close the app, since they are important
                showPermissionMissingDialog(activity, R.string.missing_important_permissions)
            }
        }

        // Removed on both outcomes, so a request code never triggers its action twice.
        callbacks.remove(requestCode)
    }

    /**
     * A class which more easily describes what actions to take based on the result of acquiring
     * a permission.
     * @property permission The permission(s) required to perform the given action, if it is granted.
     * @property toDo The action to perform if the permission is granted.
     * @property finishOnReject If the app should finish if the user denies one of the [permission]s.
     */
    class PermissionRequirement(
            val permission: List<String>,
            val toDo: OnPermissionGranted,
            val finishOnReject: Boolean = false)
}
