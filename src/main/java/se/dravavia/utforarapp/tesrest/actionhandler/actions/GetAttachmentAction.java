/*
 * Fetches one attachment by id for the current department. createObservable reads mAttachmentId
 * when it is called, so setAttachmentId must come first; an unset id goes out as null.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.AttachmentDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetAttachmentAction extends BaseAction<AttachmentDto> {
    private String mAttachmentId;

    public void setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
    }

    @Override
    public Observable<AttachmentDto> createObservable(String token, TesService tesService) {
        return tesService.getAttachment(token, getDepartmentGuid(), mAttachmentId);
    }
}
