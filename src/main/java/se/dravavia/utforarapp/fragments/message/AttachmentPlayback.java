/*
 * Plays one local audio file through a MediaPlayer, using the given play and stop buttons,
 * progress bar and status text. resetMediaPlayer builds a player and prepares it asynchronously.
 * onPrepared marks it ready, and starts playback if play was pressed early. While playing, a Timer
 * task posts a progress update to the UI thread every 200 ms. Completion or stop resets the player
 * for another run, and stopPlayback releases the player and ends the timer when the owner is done.
 */
package se.dravavia.utforarapp.fragments.message;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import se.dravavia.utforarapp.R;

import timber.log.Timber;

public class AttachmentPlayback implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    private Activity mActivity;

    private volatile boolean isPlaying = false;
    private volatile boolean readyToPlay = false;
    private volatile boolean autoPlay = false;

    private String mFile;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private ProgressBar mProgressBar;
    private ImageButton mPlayButton;
    private TextView mPlayerState;
    private MediaPlayer mMediaPlayer;
    /**
     * String resource shown before the elapsed and total times in the status text.
     */
    private int mStateDesc = R.string.player_stopped;

    public AttachmentPlayback(String audioFile, Activity activity, ImageButton playButton, ImageButton stopButton,
                              ProgressBar progressBar, TextView stateText
    ) {
        mFile = audioFile;
        mActivity = activity;
        mPlayButton = playButton;
        mPlayerState = stateText;
        // While playing, the play button toggles pause and resume. Once prepared, it starts
        // playback. Before preparation finishes, it only sets autoPlay, so onPrepared starts
        // playback.
        mPlayButton.setOnClickListener(v -> {
            if (isPlaying) {
                pausePlayer();
            } else if (readyToPlay) {
                playAttachment();
            } else {
                autoPlay = true;
            }
        });

        stopButton.setOnClickListener((v) -> {
            if (isPlaying) {
                stopPlayer();
            }
        });

        mProgressBar = progressBar;
        mTimer = new Timer();

        resetMediaPlayer();
    }

    /**
     * isPlaying stays true across a pause, so this one method both pauses and resumes, choosing by
     * the player's own state.
     */
    private void pausePlayer() {
        if (mMediaPlayer.isPlaying()) {
            mStateDesc = R.string.player_paused;
            playButton();
            mMediaPlayer.pause();
        } else {
            mStateDesc = R.string.player_playing;
            pauseButton();
            mMediaPlayer.start();
        }
    }

    protected void onPlaybackComplete() {
    }

    private void playAttachment() {
        pauseButton();
        isPlaying = true;
        autoPlay = false;
        mStateDesc = R.string.player_playing;
        mMediaPlayer.start();
        // A new task is scheduled on each start, running first after 200 ms and then every 200 ms.
        // isPlaying is checked again on the UI thread because a stop can land between the timer
        // tick and the posted runnable.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (isPlaying) {
                    mActivity.runOnUiThread(() -> {
                        if (isPlaying) {
                            updatePlayerState();
                        }
                    });
                }
            }
        };

        mTimer.scheduleAtFixedRate(mTimerTask, 200, 200);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        readyToPlay = true;

        mActivity.runOnUiThread(() -> {
            if (autoPlay) {
                playAttachment();
            }

            updatePlayerState();
        });
    }

    private void stopPlayer() {
        mMediaPlayer.stop();
        mTimerTask.cancel();
        mProgressBar.setProgress(0);
        resetMediaPlayer();
    }

    /**
     * Releases any previous player and prepares a new one for the same file, leaving isPlaying and
     * readyToPlay false until onPrepared fires. If the data source can't be set, preparation is
     * skipped, so play presses only set autoPlay.
     */
    private void resetMediaPlayer() {
        isPlaying = false;
        mStateDesc = R.string.player_stopped;

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);

        try {
            mMediaPlayer.setDataSource(mFile);
        } catch (IOException e) {
            Timber.e(e, "File not found?");
            readyToPlay = false;
            playButton();
            return;
        }

        readyToPlay = false;
        mMediaPlayer.prepareAsync();
        playButton();
    }

    protected void hideLoading() {
    }

    private void playButton() {
        hideLoading();
        mPlayButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
    }

    private void pauseButton() {
        hideLoading();
        mPlayButton.setImageResource(R.drawable.ic_pause_white_36dp);
    }

    private void updatePlayerState() {
        int duration = mMediaPlayer.getDuration();
        int progress = mMediaPlayer.getCurrentPosition();

        // A duration of 0 is skipped to avoid dividing by zero. For example, 45000 ms into 180000
        // ms gives 4500000 / 180000 = 25 percent.
        if (duration != 0) {
            int percentage = (progress * 100) / duration;
            mActivity.runOnUiThread(() -> mProgressBar.setProgress(percentage));
        }

        mPlayerState.setText(String.format("%s %s/%s", this.mActivity.getString(mStateDesc), minuteString(progress), minuteString(duration)));
    }

    /**
     * Converts milliseconds to "mm:ss". For example, 125000 ms gives 2 minutes and 125 % 60 = 5
     * seconds, so "02:05". Minutes are not wrapped into hours.
     */
    private String minuteString(int t) {
        int minutes = (t / 60000);
        int seconds = ((t / 1000) % 60);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The reset runs first, so the file is prepared again and the play button works. Then the
     * overridable hook runs, and last the progress task stops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        resetMediaPlayer();
        onPlaybackComplete();
        mTimerTask.cancel();
    }

    public void stopPlayback() {
        isPlaying = false;
        mMediaPlayer.stop();
        mMediaPlayer.release();

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimer.cancel();
    }
}
