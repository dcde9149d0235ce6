package se.dravavia.utforarapp.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Constants used in the app to collect the duration/pattern of vibration
 */

public class Vibration {
    /**
     * These fields are read once to build EMERGENCY. Changing them later does not change that
     * pattern.
     */
    private static int dot = 200;      // Length of a Morse Code "dot" in milliseconds
    private static int dash = 500;     // Length of a Morse Code "dash" in milliseconds
    private static int short_gap = 200;    // Length of Gap Between dots/dashes
    private static int medium_gap = 500;   // Length of Gap Between Letters
    private static int long_gap = 1000;    // Length of Gap Between Words
    /**
     * Entries alternate off and on, starting with off. One round lasts 2700 ms on and 3200 ms off,
     * 5900 ms in all. The long gap is the pause before the pattern repeats.
     */
    private static long[] EMERGENCY = {
            0,                                  // Start immediately
            dot, short_gap, dot, short_gap, dot,    // s
            medium_gap,
            dash, short_gap, dash, short_gap, dash, // o
            medium_gap,
            dot, short_gap, dot, short_gap, dot,    // s
            long_gap
    };

    /**
     * Vibration constants
     */
    public static final long ACTIVITY_START = 100;
    public static final long PRESENCE_START = 600;
    public static final long PRESENCE_STOP = 300;
    public static final long VISIT_START = 100;
    public static final long ALARM_ACKNOWLEDGED = 100;
    public static final long LOCK_UNLOCK = 600;
    /**
     * {0, 50, 100, 50} starts at once and gives two 50 ms pulses with 100 ms between them.
     */
    public static final long[] VISIT_STOP = {0, 50, 100, 50};
    public static final long[] ACTIVITY_STOP = {0, 50, 100, 50};
    public static final long[] LOCK_LOCK = {0, 300, 100, 300};
    public static final long[] ALARM = {0, 150, 150, 150};
    public static final long[] NO_CONNECTION = {0, 300, 50, 300, 50, 300, 50, 300};
    /**
     * The 0 ms pause makes the two pulses run together as about 200 ms of vibration.
     */
    public static final long[] ALARM_PRESENCE_START = {0, 100, 0, 100};
    public static final long[] LOCATION_UPDATED = {0, 100, 300, 200, 200, 300, 100};


    /**
     * Vibrates once with the specified pattern
     *
     * @param pattern The collection of longs to vibrate with
     */
    public static void vibrate(Context context, long[] pattern) {
        Vibrator v = getVibrator(context);

        // A repeat index of -1 plays the pattern once.
        v.vibrate(pattern, -1);
    }

    /**
     * Vibrates repeatedly with the specified pattern
     *
     * @param pattern The collection of longs to vibrate with
     */
    public static void vibrateRepeat(Context context, long[] pattern) {
        Vibrator v = getVibrator(context);

        // A repeat index of 0 loops from the start until stopVibrating cancels it.
        v.vibrate(pattern, 0);
    }

    public static void emergencyVibration(Context context){
        // This keeps going until stopVibrating is called.
        vibrateRepeat(context, EMERGENCY);
    }

    /**
     * Vibrates once for the specified time
     *
     * @param duration The amount of time to vibrate
     */
    public static void vibrate(Context context, long duration) {
        Vibrator v = getVibrator(context);

        v.vibrate(duration);
    }

    private static Vibrator getVibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void stopVibrating(Context context){
        Vibrator v = getVibrator(context);

        v.cancel();
    }

    public static void onLocationUpdate(Context context){
        Vibrator v = getVibrator(context);

        // From API 26 the waveform is passed as a VibrationEffect, with the same single play as
        // -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //vibrate(long[], int) is deprecated in API 26
            VibrationEffect vibe = VibrationEffect.createWaveform(LOCATION_UPDATED, -1);
            v.vibrate(vibe);
        } else {
            v.vibrate(LOCATION_UPDATED, -1);
        }
    }
}
