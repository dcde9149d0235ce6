/*
 * Dialog fragment that shows one message and its audio attachment, with content supplied by a
 * MessagePresenter. newInstance stores the message id in the arguments, and onViewCreated hands it
 * to the presenter. The presenter then calls back showMessage and the attachment methods, which
 * switch between a download button, a progress indicator and playback controls. The playback
 * object made for a downloaded file is stopped and dropped in onDetach.
 */
package se.dravavia.utforarapp.fragments.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.MessagePresenter;
import se.dravavia.utforarapp.mvp.views.MessageView;

public class MessageDialog extends SessionFragment<MessagePresenter, MessageView> implements MessageView {
    private View mPlaybackWrapper;
    private View mAttachmentView;
    private TextView mBody;
    private TextView mDate;
    private TextView mSender;
    private Button mAttachmentButton;
    private ProgressBar mProgress;
    private AttachmentPlayback attachmentPlayback;

    /**
     * Argument key shared by newInstance and onViewCreated. Both must use it for the presenter to
     * receive the id.
     */
    private static final String ARG_MESSAGE_ID = "message_id";

    /**
     * Putting the id in the arguments rather than a field lets the framework give it back when it
     * recreates the fragment.
     */
    public static MessageDialog newInstance(String messageId) {
        MessageDialog messageDialog = new MessageDialog();

        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_ID, messageId);
        messageDialog.setArguments(args);

        return messageDialog;
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.dialog_message;
    }

    /**
     * Looks up the views kept as fields, sets the close button, and sends dismissal and attachment
     * taps to the presenter. The attachment button is found inside the attachment container, not
     * the root view.
     */
    @Override
    protected void bindView(View parent, Bundle savedInstanceState) {
        mPlaybackWrapper = parent.findViewById(R.id.playback_wrapper);
        mProgress = parent.findViewById(R.id.attachment_downloading);
        mAttachmentView = parent.findViewById(R.id.audio_attachment);
        mBody = parent.findViewById(R.id.body);
        mDate = parent.findViewById(R.id.date);
        mSender = parent.findViewById(R.id.sender);

        dialog().setCancelButton(R.string.close)
                .setDismissListener(dialog -> mPresenter.onDialogDismissed());

        mAttachmentButton = mAttachmentView.findViewById(R.id.attachment_button);
        mAttachmentButton.setOnClickListener((v) -> mPresenter.onAttachmentDownloadRequested());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments to be set, as newInstance does.
        mPresenter.init(getArguments().getString(ARG_MESSAGE_ID));
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stopping here releases the player and its timer when the fragment leaves the activity.
        // Clearing the field means a later showPlaybackControls starts fresh.
        if (attachmentPlayback != null) {
            attachmentPlayback.stopPlayback();
            attachmentPlayback = null;
        }
    }

    @Override public String viewName() {
        return "Message Dialog";
    }

    @Override
    public void showMessage(String subject, String sender, String date, String body) {
        dialog().setTitle(subject);

        mSender.setText(sender);
        mDate.setText(date);
        mBody.setText(body);
    }

    @Override
    public void showAttachmentDownloadProgress() {
        // With the button hidden, a second download request can't be tapped while one is running.
        mAttachmentButton.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAttachmentDownload() {
        mAttachmentView.setVisibility(View.VISIBLE);

        mPlaybackWrapper.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mAttachmentButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds a new AttachmentPlayback for the path and wires it to the controls inside
     * the playback wrapper. onDetach stops whichever instance the field holds last.
     */
    @Override
    public void showPlaybackControls(String path) {
        mAttachmentView.setVisibility(View.VISIBLE);

        mPlaybackWrapper.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);

        ProgressBar progressBar = mPlaybackWrapper.findViewById(R.id.player_progressbar);
        ImageButton playButton = mPlaybackWrapper.findViewById(R.id.play_button);
        ImageButton stopButton = mPlaybackWrapper.findViewById(R.id.stop_button);
        TextView textView = mPlaybackWrapper.findViewById(R.id.player_state);

        attachmentPlayback = new AttachmentPlayback(
                path,
                getActivity(),
                playButton,
                stopButton,
                progressBar,
                textView
        );
    }

    @Override
    public void failedOpeningAttachment() {
        error(R.string.failed_opening_attachment);
    }

    @Override
    public void failedDownloadingAttachment() {
        error(R.string.attachment_download_failed);
    }
}
