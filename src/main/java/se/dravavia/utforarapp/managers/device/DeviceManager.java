/*
 * Reports network connectivity and briefly wakes the device with wake locks that release
 * themselves. Each wake method acquires its lock only if none is held, then schedules a delayed
 * release message on a handler, replacing any pending one. The handler calls back into the manager
 * through a weak reference to release the lock and null the field. Because each wake method only
 * acts on every other call, repeated calls push the release time forward at half the call rate.
 */
package se.dravavia.utforarapp.managers.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import se.dravavia.utforarapp.di.app.ApplicationScope;

import timber.log.Timber;

/**
 * Class for managing all functionality related to the current device that is used.
 */
@ApplicationScope
public final class DeviceManager {

    private Context mContext;
    private PowerManager mPowerManager;
    /**
     * Full wake lock; non-null only between acquisition in wakePhone and the handler's release.
     */
    PowerManager.WakeLock mWakeLock;
    private static final int MSG_RELEASE_WAKE_LOCK = 400;
    private static final int MSG_RELEASE_WAKE_LOCK_PARTIAL = 500;
    /**
     * Toggle flags; true means the next call to the matching wake method acts.
     */
    private boolean mWakePhone = true;
    private boolean mWakePhonePartial = true;
    PowerManager.WakeLock mWakeLockPartial;
    /**
     * Created in the constructor with no Looper given, so it uses the constructing thread's
     * looper, which that thread must have; release callbacks run there.
     */
    private WakeLockHandler mWakeLockHandler;


    @Inject
    public DeviceManager(Context context, PowerManager powerManager){
        mContext = context;
        mPowerManager = powerManager;
        mWakeLockHandler = new WakeLockHandler(this);
    }

    /**
     * Gives whether the device has a working internet connection available
     *
     * @return <code>true</code> if there is internet available, <code>false</code> otherwise.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when no default network is active, which counts as no connection.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Gives whether the device has a working internet connection available by using a specific network
     *
     * @param networkType the network type, e.g. ConnectivityManager#TYPE_BLUETOOTH,
     *                    ConnectivityManager#TYPE_DUMMY,ConnectivityManager#TYPE_ETHERNET,
     *                    ConnectivityManager#TYPE_MOBILE,ConnectivityManager#TYPE_MOBILE_DUN,ConnectivityManager#TYPE_MOBILE_HIPRI,
     *                    ConnectivityManager#TYPE_MOBILE_MMS,ConnectivityManager#TYPE_MOBILE_SUPL or ConnectivityManager#TYPE_WIFI.
     * @return <code>true</code> if there is internet available, <code>false</code> otherwise.
     */
    public boolean hasInternetConnection(int networkType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
        // True only when the active network is of the requested type and connected; a connected
        // network of another type gives false.
        return (activeNetworkInfo != null && activeNetworkInfo.getType() == networkType) && activeNetworkInfo.isConnected();
    }

    public void wakePhone() {
        if (mWakePhone) {
            if (mWakeLock == null) {
                Timber.d("-------------Wake up------------");
                //acquire a full wake lock
                mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "DEVICE_MANAGER_PHONE_WAKEUP");
                mWakeLock.acquire();
            }

            // Removing the pending release before posting a new one restarts the 15-second timer
            // from this call instead of releasing early.
            mWakeLockHandler.removeMessages(MSG_RELEASE_WAKE_LOCK);
            Message msg = mWakeLockHandler.obtainMessage(MSG_RELEASE_WAKE_LOCK);
            // Example: calls at 0 s and 5 s; only the first acts, so release fires at 15 s; a
            // third call at 10 s acts and moves it to 25 s.
            mWakeLockHandler.sendMessageDelayed(msg, 1000 * 15);
        }
        // Toggle so that only every other call wakes the phone.
        mWakePhone = !mWakePhone;
    }

    public void wakePhonePartial() {
        if (mWakePhonePartial) {
            if (mWakeLockPartial == null) {
                Timber.d("-------------Wake up------------");
                //acquire a partial wake lock
                mWakeLockPartial = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "DEVICE_MANAGER_PHONE_WAKEUP_PARTIAL");
                mWakeLockPartial.acquire();
            }

            // Same restart logic as the full lock, with a 30-second window.
            mWakeLockHandler.removeMessages(MSG_RELEASE_WAKE_LOCK_PARTIAL);
            Message msg = mWakeLockHandler.obtainMessage(MSG_RELEASE_WAKE_LOCK_PARTIAL);
            mWakeLockHandler.sendMessageDelayed(msg, 1000 * 30);
        }
        // Toggle so that only every other call wakes the phone.
        mWakePhonePartial = !mWakePhonePartial;
    }



    private void clearWakeLock() {
        if (mWakeLock != null) {
            Timber.d("MSG_RELEASE_WAKE_LOCK");
            try {
                // Release only if held; the field is cleared even if release throws, so the next
                // wake call creates a fresh lock.
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            } catch (Exception e) {
                Timber.e(e, "Release wakelock failed");
            }

            mWakeLock = null;
        }
    }

    private void clearWakeLockPartial() {
        if (mWakeLockPartial != null) {
            Timber.d("MSG_RELEASE_PARTIAL_WAKE_LOCK");
            try {
                if (mWakeLockPartial.isHeld()) {
                    mWakeLockPartial.release();
                }
            } catch (Exception e) {
                Timber.e(e, "Release wakelock failed");
            }

            mWakeLockPartial = null;
        }
    }

    private static class WakeLockHandler extends Handler {
        private WeakReference<DeviceManager> deviceManagerWeakReference;

        private WakeLockHandler(DeviceManager manager) {
            deviceManagerWeakReference = new WeakReference<DeviceManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on the message code: 400 clears the full lock, 500 the partial one; the
            // weak reference keeps a pending message from holding the manager alive.
            switch (msg.what) {
                case MSG_RELEASE_WAKE_LOCK:
                    deviceManagerWeakReference.get().clearWakeLock();
                    break;

                case MSG_RELEASE_WAKE_LOCK_PARTIAL:
                    deviceManagerWeakReference.get().clearWakeLockPartial();

                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
