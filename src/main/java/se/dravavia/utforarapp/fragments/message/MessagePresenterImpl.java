/*
 * Presents one message: init fetches it by id through the message interactor, keeps it in mMessage
 * and sends subject, sender, formatted send time and body to the view. When the message has an
 * attachment, one already downloaded is loaded at once through the inherited attachment loading,
 * and otherwise the view is asked to offer a download. A later download request then loads the
 * attachment by the same id.
 */
package se.dravavia.utforarapp.fragments.message;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.domain.AttachmentInteractor;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.fragments.base.AttachmentPresenterImpl;
import se.dravavia.utforarapp.mvp.presenters.MessagePresenter;
import se.dravavia.utforarapp.mvp.views.MessageView;
import se.dravavia.utforarapp.utils.CalendarUtil;

public class MessagePresenterImpl extends AttachmentPresenterImpl<MessageView> implements MessagePresenter {
    /**
     * Set by init and read by onAttachmentDownloadRequested; it stays null until init has run.
     */
    private Message mMessage;

    private MessageInteractor mMessageInteractor;

    @Inject
    public MessagePresenterImpl(AttachmentConverter attachmentConverter,
                                AttachmentInteractor attachmentInteractor,
                                MessageInteractor messageInteractor) {
        super(attachmentConverter, attachmentInteractor);
        mMessageInteractor = messageInteractor;
    }

    @Override
    public void onAttachmentDownloadRequested() {
        // Relies on init having run first, since mMessage is null before that.
        super.loadAttachment(mMessage.getAttachmentId());
    }

    @Override
    public void init(String messageId) {
        mMessage = mMessageInteractor.getMessage(messageId);
        mView.showMessage(mMessage.getSubject(), mMessage.getFrom(),
                CalendarUtil.getFormattedTime(mMessage.getSentDate()), mMessage.getBody());

        if (mMessage.hasAttachment()) {
            if (isAttachmentDownloaded(mMessage.getAttachmentId())) {
                super.loadAttachment(mMessage.getAttachmentId());
            }
            else {
                mView.showAttachmentDownload();
            }
        }
    }

    @Override
    public void subscribe() {

    }
}
