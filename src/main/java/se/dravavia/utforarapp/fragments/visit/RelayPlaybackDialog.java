/*
 * Dialog that plays a relay recording for one person and lets the user acknowledge it. newInstance
 * stores the person id in the arguments, and onViewCreated hands it to the presenter's init. The
 * presenter then drives the dialog through its view methods: download progress, playback controls
 * for a local path, failure messages, acknowledgement and closing. When playback finishes, an
 * acknowledge button appears that reports back to the presenter, and detaching the fragment stops
 * any playback that is still running.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.fragments.message.AttachmentPlayback;
import se.dravavia.utforarapp.mvp.presenters.RelayPlaybackPresenter;
import se.dravavia.utforarapp.mvp.views.RelayPlaybackView;

public class RelayPlaybackDialog extends SessionFragment<RelayPlaybackPresenter,
        RelayPlaybackView> implements RelayPlaybackView {
    /**
     * Argument key shared by newInstance and onViewCreated; both must use the same key or init
     * receives null.
     */
    private static final String ARG_PERSON_ID = "person_id";

    private ProgressBar mProgress;

    private View mAckView;
    private View mPlaybackWrapper;
    private AttachmentPlayback attachmentPlayback;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.dialog_relay;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mAckView = view.findViewById(R.id.ack_view);
        mPlaybackWrapper = view.findViewById(R.id.playback_wrapper);
        mProgress = view.findViewById(R.id.attachment_downloading);
        // Dismissing the dialog in any way, including the close button, notifies the presenter.
        dialog().setTitle(R.string.relay_playback)
                .setCancelButton(R.string.close)
                .setDismissListener(dialog -> mPresenter.onDialogDismissed());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only when the dialog was created through newInstance.
        mPresenter.init(getArguments().getString(ARG_PERSON_ID));
    }

    @Override
    public void showAttachmentDownloadProgress() {
        mPlaybackWrapper.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress bar and looks up the player views each call; a new playback object
     * replaces any earlier one.
     */
    @Override
    public void showPlaybackControls(String path) {
        mPlaybackWrapper.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        ProgressBar progressBar = mPlaybackWrapper.findViewById(R.id.player_progressbar);
        ImageButton button = mPlaybackWrapper.findViewById(R.id.play_button);
        ImageButton stopButton = mPlaybackWrapper.findViewById(R.id.stop_button);
        TextView playerState = mPlaybackWrapper.findViewById(R.id.player_state);
        attachmentPlayback = new AttachmentPlayback(path, getActivity(),
                button, stopButton, progressBar, playerState) {
            @Override
            protected void onPlaybackComplete() {
                // Reaching the end of playback is the only place the acknowledge view is revealed.
                showAckView();
            }
        };
    }

    @Override
    public void failedOpeningAttachment() {
        error(R.string.failed_opening_attachment);
    }

    @Override
    public void failedDownloadingAttachment() {
        error(R.string.attachment_download_failed);
    }

    private void showAckView() {
        mAckView.setVisibility(View.VISIBLE);
        // The click listener is set every time the view is shown, replacing any earlier one.
        mAckView.findViewById(R.id.ack_button)
                .setOnClickListener(v -> mPresenter.onAckClick());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Playback exists only after showPlaybackControls ran, hence the null check; clearing the
        // field stops a second detach from stopping it again.
        if (attachmentPlayback != null) {
            attachmentPlayback.stopPlayback();
            attachmentPlayback = null;
        }
    }

    @Override
    public String viewName() {
        return "Relay Playback";
    }

    public static RelayPlaybackDialog newInstance(String personId) {
        RelayPlaybackDialog fragment = new RelayPlaybackDialog();

        Bundle args = new Bundle();
        args.putString(ARG_PERSON_ID, personId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void leaveView() {
        dismiss();
    }

    @Override
    public void showRelayAcknowledged() {
        success(R.string.relay_acknowledged);
    }
}
