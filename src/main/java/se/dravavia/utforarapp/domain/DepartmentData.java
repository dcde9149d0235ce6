/*
 * Starts department data downloads and hands callers a PublishSubject that relays the download's
 * events. A download runs on the IO scheduler and delivers on the Android main thread. Each new
 * download completes the subject of the previous one and replaces it, so only one subject is
 * current at a time. After a regular department download succeeds for a department with the Lock
 * module, recommended firmware versions that are not stored yet are requested.
 * attachToOngoingUpdate reuses the current subject instead of starting a second download.
 */
package se.dravavia.utforarapp.domain;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.utils.Precondition;

import timber.log.Timber;

@ApplicationScope
public class DepartmentData {

	/**
	 * Shared by both fetch methods and attachToOngoingUpdate; once any fetch has started it is
	 * never set back to null.
	 */
	private PublishSubject mDepartmentData;
	private final RestDataDownloader mRestDataDownloader;
	private final DataManager mDataManager;
	private final TimeLineDataInteractor mTimeLineDataInteractor;

	@Inject
	public DepartmentData(RestDataDownloader restDataDownloader, DataManager dataManager,
	                      TimeLineDataInteractor timeLineDataInteractor) {
		mRestDataDownloader = restDataDownloader;
		mDataManager = dataManager;
		mTimeLineDataInteractor = timeLineDataInteractor;
	}

	public Observable downloadDepartmentData(Department department) {
		return fetchDepartmentData(department);
	}

	public Observable downloadAlarmDepartmentData(List<String> departmentIds) {
		return fetchAlarmDepartmentData(departmentIds);
	}

	public Observable updateDepartmentData(final String deptGuid) {
		// The department lookup passes through Precondition.checkNotNull with the label
		// "department" before the download starts.
		return downloadDepartmentData(Precondition.checkNotNull(mDataManager.getDepartment(deptGuid), "department"));
	}

	public Observable updateAlarmDepartmentData(List<String> deptGuids) {
		return downloadAlarmDepartmentData(deptGuids);
	}

	private Observable fetchDepartmentData(final Department dept) {
		// Completing the old subject ends earlier subscribers' streams; events the old download
		// emits later are ignored by the completed subject.
		if (mDepartmentData != null) {
			mDepartmentData.onComplete();
		}
		mDepartmentData = PublishSubject.create();

		// The subject is returned at once while the download runs; PublishSubject does not replay,
		// so a subscriber that arrives late misses earlier events.
		mRestDataDownloader.loadDepartmentData(dept.getId())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(error -> {
					Timber.e("Could not perform loadDepartmentData", error);
				})
				.doOnComplete(() -> {
					// The firmware check runs only after a successful download and only for
					// departments with the Lock module.
					if (dept.hasModule(Module.Lock)) {
						getFirmwareFiles();
					}
				})
				.subscribe(mDepartmentData);

		return mDepartmentData;
	}

	private Observable fetchAlarmDepartmentData(List<String> departmentIds) {
		if (mDepartmentData != null) {
			// Same replacement rule as fetchDepartmentData, so alarm and regular downloads share
			// one current subject.
			mDepartmentData.onComplete();
		}
		mDepartmentData = PublishSubject.create();

		mRestDataDownloader.loadAlarmDepartmentData(departmentIds)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(error -> {
					Timber.e("Could not perform loadAlarmDepartmentData");
				})
				.doOnComplete(() -> {

				})
				.subscribe(mDepartmentData);

		return mDepartmentData;
	}

	private void getFirmwareFiles() {
		// Only non-empty versions that are not already stored are added; the list may still be
		// empty when handed to the downloader.
		List<String> recommendedVersions = new LinkedList<>();

		String aceFirmware = mDataManager.getRecommendedAceFirmwareVersion();
		if (!TextUtils.isEmpty(aceFirmware) && !mDataManager.hasRecommendedFirmwareForAce(aceFirmware)) {
			recommendedVersions.add(aceFirmware);
		}

		String btFirmware = mDataManager.getRecommendedBTFirmwareVersion();
		if (!TextUtils.isEmpty(btFirmware) && !mDataManager.hasRecommendedFirmwareForBt(btFirmware)) {
			recommendedVersions.add(btFirmware);
		}
		mRestDataDownloader.getFirmwareVersionFile(recommendedVersions);
	}

	public Observable attachToOngoingUpdate(String departmentGuid) {
		// With no subject yet, a fresh download for the given GUID starts; otherwise the latest
		// subject is returned and the GUID is ignored, even if that subject has already completed.
		if (mDepartmentData == null) {
			return updateDepartmentData(departmentGuid);
		} else {
			return mDepartmentData;
		}
	}
}
