/*
 * Fetches colleagues with the same service call as GetColleaguesAction, but passes null in place
 * of the department guid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetAllColleaguesAction extends Dm80Action<List<ColleagueDto>> {


    @Override
    public Observable<List<ColleagueDto>> createObservable(String token, TesService tesService) {
        return tesService.getColleagues(token, null);
    }
}
