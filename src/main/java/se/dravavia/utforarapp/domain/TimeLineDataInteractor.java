/*
 * A thin layer over RestDataDownloader for timeline data. It refreshes the user's own data and
 * loads colleague visit history, colleague schedules and patient schedules for a date range. Each
 * method returns the downloader's Rx stream unchanged, except updatePersonalData, which keeps only
 * completion or error. It is application scoped, so one instance is shared.
 */
package se.dravavia.utforarapp.domain;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;

@ApplicationScope
public class TimeLineDataInteractor {
    private final RestDataDownloader mRestDataDownloader;

    @Inject
    public TimeLineDataInteractor(RestDataDownloader restDataDownloader) {
        mRestDataDownloader = restDataDownloader;
    }

    /**
     * synchronized covers only building the Completable, not its later subscription.
     * ignoreElements drops the loaded items but keeps completion and error.
     */
    public synchronized Completable updatePersonalData() {
        return mRestDataDownloader.loadPersonalData().ignoreElements();
    }

    public Observable<List<VisitReceivedData>> updateColleagueVisitHistory(String personnelCode, Date from, Date to) {
        return mRestDataDownloader.getColleagueVisitHistory(personnelCode, from, to);
    }

    public Observable<PersonnelSchedule> updateColleagueSchedule(String personnelCode, Date from, Date to) {
        return mRestDataDownloader.getColleagueSchedule(personnelCode, from, to);
    }

    public Observable<List<PatientScheduleDto>> updatePatientSchedule(String personalCode, Date from, Date to) {
        return mRestDataDownloader.getPatientSchedule(personalCode, from, to);
    }
}
