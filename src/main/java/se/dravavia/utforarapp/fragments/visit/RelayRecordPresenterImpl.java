/*
 * Runs the record, play-back and send flow of the relay dialog as a small state machine. Every
 * recording goes to one fixed file on external storage: a new recording deletes it first, and a
 * send reads it, Base64-encodes it, posts it for the stored person and deletes it again. Each
 * handler updates mState and mRecorded and then tells the view which media action to run and which
 * buttons to show. takeView must come before any handler, and init sets the person id used when
 * posting.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import net.iharder.Base64;

import se.dravavia.utforarapp.mvp.presenters.RelayRecordPresenter;
import se.dravavia.utforarapp.mvp.views.RelayRecordView;
import se.dravavia.utforarapp.network.RestDataPoster;

import timber.log.Timber;

public class RelayRecordPresenterImpl implements RelayRecordPresenter {
    /**
     * A single shared path, so each new recording replaces the previous one.
     */
    private static final String RELAY_PATH =
            Environment.getExternalStorageDirectory() + "/relay_record.3gp";
    private final RestDataPoster mRestDataPoster;
    private String mPersonId;
    private RelayRecordView mView;
    /**
     * Null until the first handler sets it; only RECORDING is checked, to pick the message when
     * sending without a recording.
     */
    private State mState;
    /**
     * True once a recording was stopped by click or by the size cap; cleared when a new recording
     * starts.
     */
    private boolean mRecorded;

    private enum State {
        RECORDING,
        PLAYING,
        STOPPED
    }

    @Inject
    public RelayRecordPresenterImpl(RestDataPoster restDataPoster) {
        mRestDataPoster = restDataPoster;
    }

    @Override
    public void onSendClick(RelayListener listener) {
        if (mRecorded) {
            // Playback stops before the file is read.
            mView.stopPlaying();
            String output = getAttachmentData();
            if (output == null) {
                mView.showRecordingTooLarge();
                return;
            }
            // The MIME type comes from the path's extension through the platform's table.
            mRestDataPoster.postRelay(mPersonId, output, getMimeType(RELAY_PATH));
            listener.showRelay();
            deleteFile();
            mView.dismiss();
        } else if (mState == State.RECORDING) {
            mView.showMustStopRecordingFirst();
        } else {
            mView.showMustRecordFirst();
        }
    }

    /**
     * Returns null when no extension is found or the platform knows no type for it.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private String getAttachmentData() {
        String output = null;
        try {
            output = Base64.encodeFromFile(RELAY_PATH);
            // Checked on the encoded text, about 4/3 of the file: a 98,304-byte file already
            // encodes to exactly 131072 characters and is refused.
            int length = output.getBytes("UTF-8").length;
            if (length >= 131072) {
                return null;
            }
        } catch (IOException e) {
            Timber.e(e, "Exception");
        }
        return output;
    }

    @Override
    public void onStartRecordingClick() {
        // Set before the view starts recording, so a failure reported later can overwrite them.
        mState = State.RECORDING;
        mRecorded = false;
        // Clears the old file so it is not kept if recording fails.
        deleteFile();
        mView.startRecording(RELAY_PATH);
        mView.showStopRecordingButton();
        mView.hidePlayButton();
    }

    private void deleteFile() {
        File f = new File(RELAY_PATH);
        f.delete();
    }

    @Override
    public void onCanceled() {
        mView.showRecordingAborted();
        // Stops both media; the view's stop methods cope with nothing being active.
        mView.stopPlaying();
        mView.stopRecording();
    }

    @Override
    public void onStopRecordingClick() {
        mState = State.STOPPED;
        // Marked recorded before the view stops the recorder; a failed stop reports back through
        // onRecordingFailed.
        mRecorded = true;
        mView.showPlayButton();
        mView.showRecordButton();
        mView.stopRecording();
    }

    @Override
    public void onMaxFileSizeReached() {
        mView.showMaxFileSizeReached();
        // Reuses the stop flow, so hitting the size cap leaves the same state as a manual stop.
        onStopRecordingClick();
    }

    @Override
    public void onPlayRecordingClick() {
        mState = State.PLAYING;
        mView.startPlaying(RELAY_PATH);
        mView.showStopPlayingButton();
    }

    @Override
    public void onPlaybackFinished() {
        mState = State.STOPPED;
        mView.showPlayButton();
    }

    @Override
    public void onStopPlayingClick() {
        mState = State.STOPPED;
        mView.stopPlaying();
        mView.showPlayButton();
    }

    @Override
    public void init(String personId) {
        mPersonId = personId;
    }

    @Override
    public void onRecordingFailed() {
        mState = State.STOPPED;
        mView.showRecordingFailed();
        // Hides playback and restores the record button.
        mView.resetState();
    }

    @Override
    public void takeView(RelayRecordView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {

    }
}
