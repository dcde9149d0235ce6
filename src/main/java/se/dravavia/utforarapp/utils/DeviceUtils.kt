/*
 * Stateless helpers that read device identity, build info, free memory, UI mode and lock state
 * from Android system services, and can wipe the app's user data. Each call looks up its service
 * again from the given Context, so nothing is cached between calls.
 */
package se.dravavia.utforarapp.utils

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

object DeviceUtils {

    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getAvailableMemory(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo()

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        // availMem is in bytes, and dividing by 1024 * 1024 gives whole mebibytes with truncation,
        // e.g. 1,610,612,736 bytes gives 1536.
        return memoryInfo.availMem / (1024 * 1024)
    }

    fun clearApplicationUserData(context: Context): Boolean {
        // If the service is not an ActivityManager, as? yields null and the elvis turns that into
        // false instead of throwing.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as?
                ActivityManager)?.clearApplicationUserData() ?: false
    }

    val sdkVersion: Int get() = Build.VERSION.SDK_INT

    val osVersion: String get() = Build.VERSION.RELEASE

    val deviceManufacturer: String get() = Build.MANUFACTURER

    val deviceModel: String get() = Build.MODEL

    fun isRunningOnTvDevice(context: Context): Boolean {
        val uiModeManager = context
                .getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun isPhoneLocked(context: Context): Boolean {
        val keyguardManager = context.getSystemService(
                Context.KEYGUARD_SERVICE) as KeyguardManager

        if (keyguardManager.isKeyguardLocked) {
            return true
        }

        return false
    }
}
