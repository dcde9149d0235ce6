/*
 * Attachment presenter for a MessageView, set up by an id string, with an attachment download
 * request.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.MessageView;

public interface MessagePresenter extends AttachmentPresenter<MessageView> {
    void init(String id);

    void onAttachmentDownloadRequested();
}
