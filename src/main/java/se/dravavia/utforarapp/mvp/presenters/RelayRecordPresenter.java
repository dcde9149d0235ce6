/*
 * Declares the presenter calls for a RelayRecordView, set up with a visit id. They start and stop
 * recording and playback, and report cancel, failure, playback-finished and maximum-file-size
 * events; send takes a RelayListener.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.fragments.visit.RelayListener;
import se.dravavia.utforarapp.mvp.views.RelayRecordView;

public interface RelayRecordPresenter extends Presenter<RelayRecordView> {
    void init(String visitId);

    void onStartRecordingClick();

    void onSendClick(RelayListener listener);

    void onStopRecordingClick();

    void onCanceled();

    void onMaxFileSizeReached();

    void onPlayRecordingClick();

    void onStopPlayingClick();

    void onPlaybackFinished();

    void onRecordingFailed();
}
