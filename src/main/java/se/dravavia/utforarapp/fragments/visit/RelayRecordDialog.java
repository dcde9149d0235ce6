/*
 * Dialog that records a short voice message from the microphone into a file, plays it back and
 * leaves sending to its presenter. It acts as a passive view: clicks go to the presenter, which
 * calls back into startRecording, stopRecording, startPlaying or stopPlaying and swaps the button
 * icons and listeners. Recording time is tracked by an AsyncTask that publishes elapsed
 * milliseconds every half second, while playback progress is polled by a Timer every 200 ms. The
 * recorder, player and both tasks live in fields, so each start must be matched by its stop to
 * release them.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.RelayRecordPresenter;
import se.dravavia.utforarapp.mvp.views.RelayRecordView;

import timber.log.Timber;

public class RelayRecordDialog extends
        SessionFragment<RelayRecordPresenter, RelayRecordView> implements RelayRecordView {
    private static final String ARG_PERSON_ID = "person_id";
    private ImageView mRecordButton;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private ImageView mPlayButton;
    private TextView mPlayerState;
    private ProgressBar mProgressBar;
    /**
     * Current playback poll, scheduled on mTimer and cancelled on completion or stop.
     */
    private TimerTask mPlaybackTimerTask;
    /**
     * One Timer per dialog; once cancelled in onDestroy it accepts no further tasks.
     */
    private Timer mTimer = new Timer();
    private TimeCounterTask mRecordingTask;
    /**
     * Last elapsed time published by the recording counter, in milliseconds; stopRecording formats
     * it, so it can trail the real length by up to one 500 ms tick.
     */
    private long mRecordedLength;

    /**
     * Static, so every instance uses the listener passed to the most recent newInstance call; the
     * send click reads it.
     */
    private static RelayListener listener;

    /**
     * Build the dialog through this method: the person id travels in the arguments bundle and the
     * listener is only set here.
     */
    public static RelayRecordDialog newInstance(String personId, RelayListener relayListener) {
        RelayRecordDialog fragment = new RelayRecordDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PERSON_ID, personId);
        fragment.setArguments(args);
        listener = relayListener;
        return fragment;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.dialog_relay_record;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mRecordButton = view.findViewById(R.id.record_button);
        // Initial record listener; showRecordButton and showStopRecordingButton replace it as the
        // state changes.
        mRecordButton.setOnClickListener(v -> mPresenter.onStartRecordingClick());

        mPlayButton = view.findViewById(R.id.play_button);
        mProgressBar = view.findViewById(R.id.player_progressbar);
        mPlayerState = view.findViewById(R.id.player_state);

        // Cancel and send are routed to the presenter, with the send click carrying the static
        // listener.
        dialog()
                .setTitle(R.string.record_relay)
                .showCancelButton(mPresenter::onCanceled)
                .setPrimaryButton(R.string.send, v -> mPresenter.onSendClick(listener), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the id stored by newInstance.
        mPresenter.init(getArguments().getString(ARG_PERSON_ID));
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * Stops the recording counter: clearing isUpdating ends its loop and cancel(true) interrupts
     * the sleep, so it exits without waiting out the 500 ms.
     */
    private void cancelTimerTask() {
        if (mRecordingTask != null) {
            mRecordingTask.isUpdating = false;
            mRecordingTask.cancel(true);
            mRecordingTask = null;
        }
    }

    @Override
    public void startPlaying(String path) {
        // A fresh player per call; stopPlaying releases it. prepare is the blocking variant, so
        // start only runs once the file is ready.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setOnCompletionListener(mp -> {
                cancelPlayTimerTask();
                mProgressBar.setProgress(100);
                mPresenter.onPlaybackFinished();
            });
            // TimerTask runs on the Timer's background thread, so the view update is posted to the
            // UI thread.
            mPlaybackTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> updatePlayerState());
                }
            };
            // First poll after 200 ms, then every 200 ms at a fixed rate.
            mTimer.scheduleAtFixedRate(mPlaybackTimerTask, 200, 200);
        } catch (IOException e) {
            // Only logged: no poll is scheduled and the presenter is not told.
            Timber.e(e, "Prepare() failed");
        }
    }

    private void updatePlayerState() {
        // Skips a poll that arrives after stopPlaying released and nulled the player.
        if (mPlayer == null) {
            return;
        }

        // Recorded audio time in milliseconds
        int duration = mPlayer.getDuration();

        // Played audio so far
        int currentPosition = mPlayer.getCurrentPosition();

        // Calculate percentage of played audio and show that in a progress bar
        final int percentage = (currentPosition * 100) / duration;
        // Example: position 3000 ms of 12000 ms gives 3000 * 100 / 12000 = 25 percent.
        getActivity().runOnUiThread(() -> mProgressBar.setProgress(percentage));

        // Show the playing state with current position and length of the recorded audio
        String text = String.format(
                Locale.US,
                "%s %s/%s",
                getString(R.string.player_playing),
                minuteString(currentPosition),
                minuteString(duration));
        // Example: the playing label followed by 00:03/00:12.
        mPlayerState.setText(text);
    }

    /**
     * Converts milliseconds to mm:ss, truncating to whole seconds: 125400 gives 125 s, i.e. 2
     * minutes 5 seconds, "02:05"; minutes do not wrap at an hour.
     */
    private String minuteString(int mSeconds) {
        int decSeconds = mSeconds / 1000;
        int minutes = decSeconds / 60;
        int seconds = decSeconds % 60;

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void showStopPlayingButton() {
        mPlayButton.setImageResource(R.drawable.ic_stop_white_36dp);
        mPlayButton.setOnClickListener(view -> mPresenter.onStopPlayingClick());
    }

    @Override
    public void hidePlayButton() {
        mPlayButton.setVisibility(View.GONE);
    }

    @Override
    public void showRecordingTooLarge() {
        error(R.string.relay_recording_too_large);
    }

    @Override
    public void resetState() {
        hidePlayButton();
        showRecordButton();
        mPlayerState.setText("");
    }

    @Override
    public void showRecordingFailed() {
        error(R.string.recording_failed);
    }

    @Override
    public void stopPlaying() {

        // Also stops the recording counter, so this covers a cancel during recording.
        cancelTimerTask();
        cancelPlayTimerTask();

        // The null check lets this run when nothing is playing, as from cancel or send.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void cancelPlayTimerTask() {
        if (mPlaybackTimerTask != null) {
            mPlaybackTimerTask.cancel();
            mPlaybackTimerTask = null;
        }
    }

    @Override
    public void startRecording(String path) {
        // A recorder left from an earlier start is stopped and released before it is replaced.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
        }

        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare and start.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(path);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // Mono AMR narrowband at 4750 bits per second, its lowest rate, to keep the file small.
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioEncodingBitRate(4750);
        // Cap of 100 * 1024 = 102400 bytes; on reaching it the recorder stops and reports through
        // the info listener below.
        mRecorder.setMaxFileSize(100 * 1024);

        mRecorder.setOnInfoListener((mediaRecorder, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                // The presenter warns and then runs its stop flow, which calls stopRecording here.
                mPresenter.onMaxFileSizeReached();
            }
        });

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Timber.e(e, "prepare() failed");
            // Released and nulled so stopRecording and a later start do not touch a recorder that
            // never prepared.
            mRecorder.release();
            mRecorder = null;
            // Posted, so the reset comes after the presenter has shown the stop button.
            mRecordButton.post(mPresenter::onRecordingFailed);
            return;
        }

        mRecorder.start();
        // Indeterminate while recording, since no total length is known; stopRecording turns it
        // off.
        mProgressBar.setIndeterminate(true);
        startTimerTask();
    }

    @Override
    public void stopRecording() {
        // The counter goes first so no further tick overwrites mRecordedLength or the status text.
        cancelTimerTask();
        try {
            if (mRecorder != null) {
                // stop throws a RuntimeException when no valid audio was captured, e.g. when
                // called right after start; that goes to the catch below.
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }

            // Example: 65300 ms gives 65 s, shown as 01:05.
            int decSeconds = (int) (mRecordedLength / 1000);
            int minutes = (int) (decSeconds / 60);
            int seconds = (int) (decSeconds % 60);

            setPlayerState(
                    R.string.relay_recorded,
                    String.format("%02d:%02d", minutes, seconds));
        } catch (RuntimeException stopException) {
            Timber.d(stopException, "Recording stopped with no valid recording data");
            // The presenter reports the failure and resets the buttons.
            mPresenter.onRecordingFailed();
        } finally {
            // Only non-null here when stop threw before the try block released the recorder.
            if (mRecorder != null) {
                mRecorder.release();
            }
            mRecorder = null;
            // Runs on both paths so the bar never stays indeterminate after recording ends.
            mProgressBar.setIndeterminate(false);
        }
    }

    @Override
    public void showRecordingAborted() {
        error(R.string.relay_record_aborted);
    }

    @Override
    public void showMustStopRecordingFirst() {
        error(R.string.relay_must_stop_record_first);
    }

    @Override
    public void showMustRecordFirst() {
        error(R.string.relay_must_record_first);
    }

    @Override
    public void showMaxFileSizeReached() {
        warning(R.string.relay_max_size);
    }

    @Override
    public void showStopRecordingButton() {
        mRecordButton.setImageResource(R.drawable.ic_stop_white_36dp);
        mRecordButton.setOnClickListener(view -> mPresenter.onStopRecordingClick());
    }

    @Override
    public void showPlayButton() {
        mPlayButton.setVisibility(View.VISIBLE);
        mPlayButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        mPlayButton.setOnClickListener(view -> mPresenter.onPlayRecordingClick());
    }

    @Override
    public void showRecordButton() {
        mRecordButton.setImageResource(R.drawable.ic_mic_white_36dp);
        mRecordButton.setOnClickListener(view -> mPresenter.onStartRecordingClick());
    }

    private void startTimerTask() {
        // Each recording gets a new counter whose zero point is its construction time.
        mRecordingTask = new TimeCounterTask();
        mRecordingTask.execute(new TimeCounter());
    }

    /**
     * Joins the label and the mm:ss text with one space.
     */
    private void setPlayerState(int messageId, String duration) {
        String text = String.format(
                "%s %s",
                getString(messageId),
                duration);
        mPlayerState.setText(text);
    }

    /**
     * Counts recording time off the UI thread: doInBackground publishes elapsed milliseconds every
     * 500 ms, and onProgressUpdate stores and shows each value on the UI thread.
     */
    private class TimeCounterTask extends AsyncTask<TimeCounter, Long, Void> {
        /**
         * Written from the UI thread and read by the background loop; cancelTimerTask clears it to
         * end the loop.
         */
        public boolean isUpdating = true;

        @Override
        protected Void doInBackground(TimeCounter... params) {
            TimeCounter tc = params[0];
            while (isUpdating) {
                publishProgress(tc.countTime());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // cancel(true) interrupts the sleep, which ends the loop at once.
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            long timePassed = values[0];
            // Kept so stopRecording can show the final length.
            mRecordedLength = timePassed;
            int decSeconds = (int) (timePassed / 1000);
            int minutes = (int) (decSeconds / 60);
            int seconds = (int) (decSeconds % 60);

            setPlayerState(
                    R.string.relay_recording,
                    String.format("%02d:%02d", minutes, seconds));
        }
    }

    /**
     * Wall-clock milliseconds since construction, from Date timestamps.
     */
    private static class TimeCounter {
        private long startTime = new Date().getTime();

        public long countTime() {
            long currentTime = new Date().getTime();
            return currentTime - startTime;
        }
    }

    @Override
    protected boolean shouldTrackAsScreen() {
        return false;
    }

    @Override
    public String viewName() {
        return "Record Relay";
    }
}
