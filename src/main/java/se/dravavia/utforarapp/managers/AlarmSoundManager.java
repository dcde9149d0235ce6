/*
 * Plays alarm and reminder sounds on the alarm audio stream and triggers vibration, keeping at
 * most one MediaPlayer alive at a time. notifyAlarm sends priority 0 to an emergency path and
 * every other priority to a path that reads AlarmSound settings from the session Realm. Both paths
 * end in startPlaying, which requests audio focus, sets the stream volume, loops the sound and
 * posts a delayed stop. The shared state (player, priority, alarm number and emergency flag) is
 * cleared by that delayed stop, by stopPlaying for the matching alarm, by stopPlayingAllAlarms, or
 * on focus loss. setIsAppVisible must be kept current because it decides how reminders appear.
 */
package se.dravavia.utforarapp.managers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import io.realm.Realm;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.utils.Vibration;
import se.dravavia.utforarapp.views.helpers.TESToast;

import timber.log.Timber;

@ApplicationScope
public class AlarmSoundManager {

    /**
     * Priority 0 is the emergency level; lower numbers rank higher, since a normal alarm
     * interrupts only when its priority is below mLastStartedPriority.
     */
    public static final int EMERGENCY_PRIORITY = 0;
    /**
     * 120 * 1000 ms, so an emergency sound stops after two minutes unless stopped earlier.
     */
    public static final int EMERGENCY_STOP_AFTER = 120 *
            1000;
    /**
     * Milliseconds; reminder and no-connection sounds loop for one second.
     */
    public static final int REMINDER_DURATION = 1000;

    private RealmFactory mRealmFactory;
    private Context mContext;
    private Session mSession;
    private final TESToast mToast;
    private final Handler mHandler;
    private final AudioManager mAudioManager;
    private final int mMaxVolume;
    private final NotificationManager mNotificationManager;

    private MediaPlayer mPlayer;
    /**
     * Integer.MAX_VALUE means no alarm priority is active, so any incoming priority compares
     * lower.
     */
    private int mLastStartedPriority = Integer.MAX_VALUE;
    /**
     * Null when nothing plays or only a reminder-type sound plays; playReminder and
     * playNoConnectionAlert skip while it is set.
     */
    private String mPlayingAlarmNr;
    /**
     * While true, notifyAlarm drops non-emergency alarms and startPlaying refuses every new sound,
     * including a second emergency.
     */
    private boolean mIsPlayingEmergency;
    /**
     * Chooses between notification plus sound (hidden) and toast plus vibration (visible) for
     * reminders.
     */
    private boolean mIsAppVisible;
    private static String RES_PATH;

    static {
        // A default package name is set here and replaced in the constructor by the package name
        // read from the context; every raw resource URI is built from it.
        RES_PATH = String.format("android.resource://%s/", "se.dravavia.utforarapp.debug");
    }

    @Inject
    public AlarmSoundManager(RealmFactory realmFactory, Context context, Session session,
                             TESToast toast, NotificationManager notificationManager) {
        mRealmFactory = realmFactory;
        mContext = context;
        RES_PATH = String.format("android.resource://%s/", context.getPackageName());
        mSession = session;
        mToast = toast;
        // The no-argument Handler binds to the constructing thread's Looper, so the delayed stops
        // run on that thread.
        mHandler = new Handler();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Used as the volume for emergency alarms.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        mNotificationManager = notificationManager;
    }

    /**
     * Handles the playing of sounds for created alarms
     *
     * @param priority Alarm priority
     * @param alarmNr  Alarm number
     */
    public void notifyAlarm(int priority, String alarmNr, boolean isVoiceAlarm) {
        Timber.d("Alarm sound for priority %s requested", priority);
        // Emergency alarms bypass mute, silent hours and the AlarmSound table entirely.
        if (priority == EMERGENCY_PRIORITY) {
            emergencyAlarm(alarmNr);
        } else if (!mIsPlayingEmergency) {
            normalAlarm(priority, alarmNr, isVoiceAlarm);
        }
    }

    /**
     * Handles emergency alarms.
     */
    private void emergencyAlarm(String handlingAlarmNr) {
        Timber.wtf("Emergency alarm received!!");
        // Passing emergency=true lets the sound start even when audio focus is denied.
        startPlaying(RES_PATH + R.raw.alarm, EMERGENCY_STOP_AFTER, mMaxVolume, true,
                handlingAlarmNr, AudioManager.AUDIOFOCUS_GAIN);
        Vibration.emergencyVibration(mContext);
    }

    /**
     * Handles tech/voice alarms.
     */
    private void normalAlarm(int priority, String handlingAlarmNr, boolean isVoiceAlarm) {
        // getIsMuted opens and closes the app Realm itself, separate from the session Realm opened
        // below.
        boolean isMuted = getIsMuted();
        Timber.d("Alarm muted %s", isMuted);
        Realm realm = mRealmFactory.getSessionRealm();
        final AlarmSound alarmSound = realm.where(AlarmSound.class)
                .equalTo("priority", priority)
                .findFirst();
        if (alarmSound != null) {
            //Play alert only if no alarm is currently playing or this one has higher priority,
            //and there is no mute or silent hours
            if (!isMuted && alarmSound.isSound() && notWithinSilentHours(alarmSound) &&
                    (mPlayer == null || priority < mLastStartedPriority)) {
                // For example, if priority 2 is playing, priority 1 replaces it because 1 < 2,
                // while priority 3 is ignored as long as a player exists; the value is recorded
                // even when volume 0 means nothing new plays.
                mLastStartedPriority = priority;

                int v = alarmSound.getVolume();
                if (v > 0) {
                    int stopDelay;
                    if (isVoiceAlarm) {
                        // Session values are seconds; a value of 30 becomes a 30000 ms delay
                        // before the stop.
                        stopDelay = mSession.beepVoiceAlarm();
                    } else {
                        stopDelay = mSession.beepTechAlarm();
                    }
                    startPlaying(alarmSound.getUri(), stopDelay * 1000, v, false,
                            handlingAlarmNr, AudioManager.AUDIOFOCUS_GAIN);
                }
            }

            // Vibrate when muted, silent, within silent hours or vibration is enabled
            if (isMuted ||
                    alarmSound.getVolume() == 0 ||
                    alarmSound.isVibration() ||
                    !notWithinSilentHours(alarmSound)) {
                Vibration.vibrate(mContext, Vibration.ALARM);
            }
        }

        // Closed on every path, including when no AlarmSound row matches the priority.
        realm.close();
    }

    /**
     * Both permanent and transient focus loss stop the tracked alarm; other focus changes are
     * ignored.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager
            .OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                if (mPlayingAlarmNr != null) {
                    stopPlaying(mPlayingAlarmNr);
                }
            }
        }
    };

    /**
     * Starts playing the alarm-sound from a URI
     */
    private void startPlaying(String uri, int stopAfter, final int volume,
                              boolean emergency, String handlingAlarmNr, int hintType) {
        // Emergency sounds proceed without granted focus; nothing proceeds while an emergency is
        // already playing.
        if ((mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_ALARM, hintType)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED || emergency) && !mIsPlayingEmergency) {

            // Cancel any pending stop of a previous alert
            mHandler.removeCallbacksAndMessages(null);

            // Set before the player is built, so the flag holds even if preparing the media fails.
            mIsPlayingEmergency = emergency;

            // Set volume to the requested level
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
            // The previous player is stopped and released before a new one is created, keeping a
            // single player.
            resetPlayer();

            mPlayingAlarmNr = handlingAlarmNr;

            try {
                // Only IOException is caught; the delayed stop below is posted regardless, so a
                // failed prepare is still reset after stopAfter ms.
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(mContext, Uri.parse(uri));
                mPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mPlayer.prepare();
                // Looping means the sound ends only through the delayed stop or an explicit stop
                // call.
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (IOException e) {
                Timber.e("Failed preparing alarm mediaplayer");
            }

            // After stopAfter ms, this clears all playing state the way stopPlaying does and also
            // resets the priority to MAX_VALUE.
            mHandler.postDelayed(() -> {
                resetPlayer();

                mLastStartedPriority = Integer.MAX_VALUE;
                mIsPlayingEmergency = false;
                Vibration.stopVibrating(mContext);
                mPlayingAlarmNr = null;
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            }, stopAfter);
        }
    }

    /**
     * Stops the player only if it is playing, then resets and releases it and drops the reference
     * so the next start creates a fresh one; does nothing when no player exists.
     */
    private synchronized void resetPlayer() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();

            mPlayer.release();
            mPlayer = null;
        }
    }

    private boolean notWithinSilentHours(AlarmSound alarmSound) {
        // True when silent hours are off or the current time lies outside the start to end window.
        return !alarmSound.isSilentHoursEnabled() ||
                !isBetween(alarmSound.getStartOff(), alarmSound.getEndOff(), getNow());
    }

    /**
     * Checks if target time is in a range
     *
     * @param start  Start time (inclusive)
     * @param end    End time (inclusive)
     * @param target Target time
     * @return Target between start and end?
     */
    private boolean isBetween(Date start, Date end, Date target) {
        long startTime = start.getTime();
        long endTime = end.getTime();
        long targetTime = target.getTime();

        // A window crossing midnight uses the second branch. With start 22:00 and end 06:00, 23:30
        // and 05:00 are inside and 12:00 is not. Equal start and end also take that branch and
        // match every time.
        return endTime > startTime ?
                targetTime >= startTime && targetTime <= endTime :
                targetTime >= startTime || targetTime <= endTime;
    }

    /**
     * Gets current time only with hour and minute as date
     */
    private Date getNow() {
        Calendar timeNow = Calendar.getInstance();
        Calendar justTime = Calendar.getInstance();
        // clear() zeroes every field so only hour and minute are set; seconds are dropped, so
        // 14:05:59 becomes 14:05.
        justTime.clear();
        justTime.set(Calendar.HOUR_OF_DAY,
                timeNow.get(Calendar.HOUR_OF_DAY));
        justTime.set(Calendar.MINUTE,
                timeNow.get(Calendar.MINUTE));
        return justTime.getTime();
    }

    /**
     * Stops playing if the given alarm is the one currently playing
     */
    public void stopPlaying(String alarmNr) {
        // equals is called on the argument, so alarmNr must not be null; a different number leaves
        // the current sound playing.
        if (alarmNr.equals(mPlayingAlarmNr)) {
            resetPlayer();
            mIsPlayingEmergency = false;
            Vibration.stopVibrating(mContext);
            mPlayingAlarmNr = null;
            mHandler.removeCallbacksAndMessages(null);
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Stops all playing alarm sounds
     */
    public void stopPlayingAllAlarms() {
        // Same cleanup as stopPlaying without the number check, so it also ends reminders, whose
        // alarm number is null.
        resetPlayer();
        mIsPlayingEmergency = false;
        Vibration.stopVibrating(mContext);
        mPlayingAlarmNr = null;
        mHandler.removeCallbacksAndMessages(null);
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    }

    public boolean getIsMuted() {
        // Reads the mute flag of the user matching the session identifier and closes the app Realm
        // before returning.
        Realm mRealm = mRealmFactory.getAppRealm();
        SessionUser sessionUser = mRealm.where(SessionUser.class)
                .equalTo("identifier", mSession.getIdentifier())
                .findFirst();
        boolean isMuted = sessionUser.isAlarmVolumeMuted();
        mRealm.close();
        return isMuted;
    }

    public void playReminderAlert() {
        handleReminder(R.string.alarm_reminder);
    }

    public void playReminderForPresence(String alarmNR) {
        handleReminder(R.string.presence_in_alarm_reminder, alarmNR);
    }

    public void playFinishReminderForPresence(String alarmNR) {
        handleReminder(R.string.finish_presence_ongoing_alarm_reminder, alarmNR);
    }

    public void playReminderForOnGoingAlarmWithPresence(String alarmNR) {
        handleReminder(R.string.finish_presence_reminder, alarmNR);
    }

    public void handleMissedVisitReminder(List<ScheduleVisit> visitIDs) {
        // The plural form is chosen by list size, so one overdue visit and three overdue visits
        // get different wording.
        final String alert =
                mContext.getResources().getQuantityString(R.plurals.notification_overdue_visits,
                        visitIDs.size());
        // When the app is hidden, shows a notification plus a short sound; when visible, only a
        // toast and vibration.
        if (!mIsAppVisible) {
            mNotificationManager.showMissedVisitNotification(visitIDs, alert);
            playReminder();
            return;
        }

        mToast.warning(alert);
        Vibration.vibrate(mContext, Vibration.ALARM);
    }

    /**
     * The same args feed getString for the notification text and the toast's formatting.
     */
    private void handleReminder(int stringResID, Object... args) {
        if (!mIsAppVisible) {
            mNotificationManager.showReminderNotification(mContext.getString(stringResID, args));
            playReminder();
            return;
        }

        mToast.warning(stringResID, args);
        Vibration.vibrate(mContext, Vibration.ALARM);
    }

    private void playReminder() {
        //Only play if no alerts are already playing
        if (mPlayingAlarmNr == null) {
            Vibration.vibrate(mContext, Vibration.ALARM);
            startPlaying(RES_PATH + R.raw.alarm, REMINDER_DURATION,
                    mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM), false, null,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void playNoConnectionAlert() {
        //Only play if no alerts are already playing
        if (mPlayingAlarmNr == null) {
            mToast.warning(R.string.server_no_connection);
            Vibration.vibrate(mContext, Vibration.NO_CONNECTION);
            startPlaying(RES_PATH + R.raw.alarm, REMINDER_DURATION,
                    mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM), false, null,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void playLoggedOutAlert(boolean isMuted) {
        Realm realm = mRealmFactory.getSessionRealm();

        // Uses the priority 1 settings, with the mute flag taken from the caller instead of
        // getIsMuted.
        final AlarmSound alarmSound = realm.where(AlarmSound.class)
                .equalTo("priority", 1)
                .findFirst();
        if (alarmSound != null) {
            // Applies to both the sound and the repeating vibration: 10 seconds.
            final int stopAfter = 10000;
            int v = alarmSound.getVolume();
            if (!isMuted && alarmSound.isSound() && notWithinSilentHours(alarmSound) && v > 0) {
                startPlaying(alarmSound.getUri(), stopAfter, v, false, null,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }

            // Unlike normalAlarm, silent hours alone do not trigger vibration here; a disabled
            // sound flag does.
            if (isMuted || !alarmSound.isSound() || v == 0 || alarmSound.isVibration()) {
                Vibration.vibrateRepeat(mContext, Vibration.ALARM);
                mHandler.postDelayed(() -> Vibration.stopVibrating(mContext), stopAfter);
            }
        }
        realm.close();
    }

    public void setIsAppVisible(boolean isVisible) {
        mIsAppVisible = isVisible;
        // Becoming visible removes any pending reminder notification, since reminders now appear
        // as toasts.
        if (isVisible) {
            mNotificationManager.cancelReminderNotification();
        }
    }

    public boolean isAppVisible() {
        return mIsAppVisible;
    }
}
