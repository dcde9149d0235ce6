/*
 * Supplies attachments from local storage when they are there, and otherwise fetches them from the
 * server and stores them. downloadAttachment wraps either path in a Maybe, while isAvailable looks
 * only at the local store.
 */
package se.dravavia.utforarapp.domain;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Attachment;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetAttachmentAction;
import se.dravavia.utforarapp.utils.Precondition;

public class AttachmentInteractor {
    private DataManager mDataManager;
    private ServerHandler mServerHandler;
    private final Session mSession;

    @Inject
    public AttachmentInteractor(DataManager dataManager, ServerHandler serverHandler, Session session) {
        mDataManager = dataManager;
        mServerHandler = serverHandler;
        mSession = session;
    }

    /**
     * An empty or null id fails the precondition before any lookup. A stored attachment is emitted
     * at once; on a miss, the request is sent for the session's department and the reply is mapped
     * to a Realm object under the requested id.
     */
    public Maybe<Attachment> downloadAttachment(String attachmentId) {
        Attachment existingAttachment = mDataManager
                .getAttachment(Precondition.notEmpty(attachmentId, "attachment id"));

        if (existingAttachment != null) {
            return Maybe.just(existingAttachment);
        }

        GetAttachmentAction getAttachmentAction = new GetAttachmentAction();
        getAttachmentAction.setAttachmentId(attachmentId);
        return mServerHandler.addActionMaybe(getAttachmentAction, mSession.getDepartmentGuid(), false)
                .map(dto -> RestMapper.toRealmObject(dto, attachmentId))
                .observeOn(AndroidSchedulers.mainThread())
                .map(attachment -> mDataManager.copyToRealmOrUpdate(attachment));
    }

    public boolean isAvailable(String attachmentId) {
        return mDataManager.getAttachment(attachmentId) != null;
    }
}
