/*
 * Fetches the admin colleague list using only the token, with no department guid. It uses the
 * Dm80Action timeout of 3 or 10 seconds.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetAdminColleaguesAction extends Dm80Action<List<ColleagueDto>> {

    @Override
    public Observable<List<ColleagueDto>> createObservable(String token, TesService tesService) {
        return tesService.getAdminColleagues(token);
    }
}
