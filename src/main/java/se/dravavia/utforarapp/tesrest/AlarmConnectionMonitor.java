/*
 * Turns connection outcomes into connected or disconnected notifications for one listener. A
 * success reports connected at once and cancels any pending no-connectivity failure. Failures are
 * tolerated twice before disconnected is reported. Losing connectivity reports disconnected at
 * once in airplane mode, and otherwise after two minutes.
 */
package se.dravavia.utforarapp.tesrest;

import android.os.Handler;

public class AlarmConnectionMonitor {

    private int mFailCount;
    private static final int TIME_BEFORE_FAIL_DUE_TO_NO_CONNECTIVITY_IN_MS = 120000;
    private static final int MAX_FAIL_COUNT = 2;
    /**
     * Created with no looper argument, so delayed failures run on the looper of the thread that
     * builds this monitor.
     */
    private final Handler mHandler = new Handler();
    private ConnectionListener mListener;

    private final Runnable mOnConnectionFailureRunnable =
            () -> {
                if (mListener != null) {
                    mListener.onConnectedStatusChanged(false);
                }
            };

    public void connectionSuccess() {

        if (mFailCount != 0) {
            mFailCount = 0;
        }

        if (mListener != null) {
            mListener.onConnectedStatusChanged(true);
            mHandler.removeCallbacks(mOnConnectionFailureRunnable);
        }
    }

    public interface ConnectionListener {
        void onConnectedStatusChanged(boolean connected);
    }

    /**
     * The count goes 0 to 1 to 2 without notifying. The third failure in a row, at count 2, resets
     * it to 0 and reports disconnected. With no listener the count stays at 2.
     */
    public void connectionFail() {
        if (mFailCount < MAX_FAIL_COUNT) {
            mFailCount++;
        } else if (mListener != null) {
            mFailCount = 0;
            mListener.onConnectedStatusChanged(false);
        }
    }

    public void failOnNoConnectivity(boolean isOnAirPlaneMode) {
        if(isOnAirPlaneMode){
            if (mListener != null) {
                mListener.onConnectedStatusChanged(false);
            }
        }else{
            mHandler.postDelayed(mOnConnectionFailureRunnable, TIME_BEFORE_FAIL_DUE_TO_NO_CONNECTIVITY_IN_MS);
        }
    }

    public void setListener(ConnectionListener listener) {
        mListener = listener;
    }
}
