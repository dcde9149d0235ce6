package se.dravavia.utforarapp.activities.delegates

/**
 * Runs at most once per request, and only when every requested permission was granted.
 */
interface OnPermissionGranted {
    /**
     * Function which will run once the app has the given permissions.
     */
    fun permissionGranted()
}
