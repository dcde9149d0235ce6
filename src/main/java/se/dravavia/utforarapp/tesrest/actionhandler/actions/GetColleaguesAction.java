/*
 * Fetches colleagues for the current department; GetAllColleaguesAction makes the same call with
 * null in place of the guid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetColleaguesAction extends Dm80Action<List<ColleagueDto>> {

    @Override
    public Observable<List<ColleagueDto>> createObservable(String token, TesService tesService) {
        return tesService.getColleagues(token, getDepartmentGuid());
    }
}
