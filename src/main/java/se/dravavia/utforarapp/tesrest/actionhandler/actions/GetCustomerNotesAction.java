/*
 * Fetches the notes for one person in the current department. createObservable reads mPersonId at
 * call time, so setPersonId must come first; if it was never set, null is passed as the person id.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetCustomerNotesAction extends BaseAction<List<NoteDto>> {
    private String mPersonId;

    public void setPersonId(String personId) {
        mPersonId = personId;
    }

    @Override
    public Observable<List<NoteDto>> createObservable(String token, TesService tesService) {
        return tesService.getCustomerNotes(token, getDepartmentGuid(), mPersonId);
    }
}
