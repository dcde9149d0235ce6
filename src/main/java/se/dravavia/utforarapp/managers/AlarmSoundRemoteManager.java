/*
 * Converts alarm sound settings between the local AlarmSound records and the DTOs exchanged with
 * the server, using the MediaStore to turn sound URIs into file paths and back. On the way out,
 * getAlarmSoundDtoV1 and getAlarmSoundDtoV2 resolve the stored content URI to a file URI and send
 * only its last path segment as the file name. On the way in, saveRemoteAlarmSoundSettings passes
 * each local sound to saveRemoteAlarmSound, which searches the MediaStore for a path containing
 * the received name and writes the settings through DataManager. Volume is scaled in both
 * directions against the ring stream's maximum, which is read once at construction.
 */
package se.dravavia.utforarapp.managers;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundSettingsDto;
import se.dravavia.utforarapp.utils.CalendarUtil;

import timber.log.Timber;

@ApplicationScope
public class AlarmSoundRemoteManager {

    private final Context mContext;
    private final Session mSession;
    private final DataManager mDataManager;
    /**
     * Maximum index of the ring stream, read once in the constructor and handed to the DTOs so
     * they can scale volume to and from device levels.
     */
    private final int mMaxVolume;

    @Inject
    public AlarmSoundRemoteManager(Context context, Session session, DataManager dataManager) {
        mContext = context;
        mSession = session;
        mDataManager = dataManager;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    public Uri getFileUri(Uri contentUri) {
        Timber.d("ALARMSOUND - Uri = " + contentUri);

        if (contentUri == null || !"content".equals(contentUri.getScheme())) {
            return contentUri;
        }
        // The settings alias for the default ringtone is swapped for the ringtone it currently
        // points to before querying, and null is returned when no default ringtone is set.
        if (RingtoneManager.isDefault(contentUri)) {
            contentUri = RingtoneManager.getActualDefaultRingtoneUri(
                    mContext, RingtoneManager.TYPE_RINGTONE);
            if (contentUri == null) {
                return null;
            }
        }
        // Only the first row's path is used; the cursor is closed on both branches below.
        Cursor cursor = mContext.getContentResolver().query(
                contentUri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            Uri fileUri = Uri.fromFile(new File(cursor.getString(0)));
            cursor.close();
            Timber.d("ALARMSOUND - " + fileUri);
            return fileUri;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Finds a sound whose stored path contains the given name (LIKE with % on both sides), trying
     * external storage first and internal storage second; for example "Bell.ogg" matches
     * ".../Ringtones/Bell.ogg", and the first row wins if several paths match.
     */
    public Uri getFileUri(String file) {
        Timber.d("ALARMSOUND - file: = " + file);
        // Try to get sound from external content
        Cursor eCursor = mContext.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.DATA + " like ?",
                new String[]{"%" + file + "%"}, null);
        Uri uri = getUriFromCursor(eCursor);
        if (uri != null) {
            return uri;
        }
        // Try to get sound from internal content
        Cursor iCursor = mContext.getContentResolver().query(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.DATA + " like ?",
                new String[]{"%" + file + "%"}, null);

        // Null when neither store has a match or when the query gives no cursor.
        return getUriFromCursor(iCursor);
    }

    /**
     * Only column 0 of the first row is read, and a null cursor gives null. The cursor is closed on
     * both paths, so the caller must not use it afterwards.
     */
    public Uri getUriFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            Uri fileUri = Uri.fromFile(new File(cursor.getString(0)));
            cursor.close();
            Timber.d("ALARMSOUND - " + fileUri);
            return fileUri;
        } else {
            cursor.close();
            return null;
        }
    }

    public AlarmSoundDto getAlarmSoundDtoV1(AlarmSound alarmSound) {
        AlarmSoundDto alarmSoundDto = new AlarmSoundDto();
        alarmSoundDto.sound = alarmSound.isSound();
        Uri fileUri = getFileUri(Uri.parse(alarmSound.getUri()));
        alarmSoundDto.soundFile = fileUri != null ? fileUri.getLastPathSegment() : null;
        alarmSoundDto.setDeviceVolume(alarmSound.getVolume(), mMaxVolume);
        alarmSoundDto.quietHours = alarmSound.isSilentHoursEnabled();
        alarmSoundDto.quietFrom = CalendarUtil.getFormatTime(alarmSound.getStartOff());
        alarmSoundDto.quietTo = CalendarUtil.getFormatTime(alarmSound.getEndOff());
        alarmSoundDto.vibration = alarmSound.isVibration();

        return alarmSoundDto;
    }

    /**
     * Same as the V1 mapping except that volume goes through setVolume instead of setDeviceVolume.
     */
    public AlarmSoundDtoV2 getAlarmSoundDtoV2(AlarmSound alarmSound) {
        AlarmSoundDtoV2 alarmSoundDto = new AlarmSoundDtoV2();
        alarmSoundDto.sound = alarmSound.isSound();
        Uri fileUri = getFileUri(Uri.parse(alarmSound.getUri()));
        alarmSoundDto.soundFile = fileUri != null ? fileUri.getLastPathSegment() : null;
        alarmSoundDto.setVolume(alarmSound.getVolume(), mMaxVolume);
        alarmSoundDto.quietHours = alarmSound.isSilentHoursEnabled();
        alarmSoundDto.quietFrom = CalendarUtil.getFormatTime(alarmSound.getStartOff());
        alarmSoundDto.quietTo = CalendarUtil.getFormatTime(alarmSound.getEndOff());
        alarmSoundDto.vibration = alarmSound.isVibration();

        return alarmSoundDto;
    }

    /**
     * Stores the alarm-enabled flag under the session identifier, then gives each local AlarmSound
     * the remote entry that has the same priority; the personnel id and thread name are only
     * logged.
     */
    public void saveRemoteAlarmSoundSettings(AlarmSoundSettingsDto data) {
        Timber.d("Save alarm sound settings: " + mSession.getPersonnelId());
        Timber.d("Current thread: " + Thread.currentThread().getName());

        // Save alarm enabled
        mDataManager.setAlarmEnabled(mSession.getIdentifier(), data.alarmSignal);

        // Save alarm sound
        List<AlarmSound> alarmSounds = mDataManager.getAlarmSounds();

        for (AlarmSound alarmSound : alarmSounds) {
            saveRemoteAlarmSound(alarmSound, data.getAlarmSound(alarmSound.getPriority()));
        }
    }

    /**
     * Nothing is written when the remote file name matches no sound on the device; otherwise
     * flags, signal, silent hours and volume are saved in that order.
     */
    public void saveRemoteAlarmSound(AlarmSound alarmSound, AlarmSoundDtoV2 alarmSoundRemote) {
        final Uri fileUri = getFileUri(alarmSoundRemote.soundFile);

        if (fileUri != null) {
            mDataManager.saveAlarmSound(alarmSound, alarmSoundRemote.sound, alarmSoundRemote.quietHours, alarmSoundRemote.vibration);
            String title;

            try {
                // The title is the file name up to its first dot, e.g. "Bell.ogg" gives "Bell"; a
                // null last segment throws here and the title falls back to "Unknown".
                title = fileUri.getLastPathSegment().split("\\.")[0];
            } catch (Exception e) {
                Timber.e("Error trying to get file name title for alarm sound.");
                title = "Unknown";
            }

            mDataManager.saveAlarmSoundSignal(alarmSound, title, fileUri.toString());

            // Silent hours are written only when quiet hours are on, so with quiet hours off the
            // stored times are left as they were.
            if (alarmSoundRemote.quietHours) {
                Calendar from = CalendarUtil.getCalendarForQuietTime(alarmSoundRemote.quietFrom);
                Calendar to = CalendarUtil.getCalendarForQuietTime(alarmSoundRemote.quietTo);
                mDataManager.saveSilentHours(alarmSound, from.getTime(), to.getTime());
            }

            // getVolume(mMaxVolume) converts the remote value back into a ring-stream level.
            mDataManager.setAlarmVolume(alarmSound, alarmSoundRemote.getVolume(mMaxVolume));
        }
    }
}
