package se.dravavia.utforarapp.fragments.alarm.log;

import android.os.Handler;

import io.reactivex.disposables.Disposable;
import io.realm.RealmResults;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.mvp.presenters.AlarmLogPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmLogView;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.callbacks.AlarmLogCallback;
import se.dravavia.utforarapp.utils.MainThread;

/**
 * The view's list comes from the local alarm log data. A download only refreshes that data and
 * reports success or failure; the entries themselves reach the view through the subscription.
 */
public class AlarmLogPresenterImpl implements AlarmLogPresenter {

    private final Handler mMainThread;
    private AlarmLogView mView;
    private Disposable mSubscription;
    private RestDataDownloader mRestDataDownloader;

    private final DataManager mDataManager;

    @Inject
    public AlarmLogPresenterImpl(RestDataDownloader restDataDownloader, DataManager dataManager, MainThread mainThread) {
        mRestDataDownloader = restDataDownloader;
        mDataManager = dataManager;
        mMainThread = mainThread;
    }

    @Override
    public void takeView(AlarmLogView view) {

        mView = view;
    }

    @Override
    public void detachView() {

        mView = null;
    }

    @Override
    public void unsubscribe() {

        mSubscription.dispose();
    }

    @Override
    public void subscribe() {

        // Only loaded results pass the filter, so the view is not handed results that have not
        // finished loading.
        mSubscription = mDataManager.getAlarmLogList()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .subscribe(alarmLogEntries -> {
                    mView.showAlarmLog(alarmLogEntries);
                });
    }

    @Override
    public void onUpdateAlarmLog(boolean showToast) {

        // showToast affects only the success toast. A failure is always reported.
        mRestDataDownloader.getAlarmLog(new AlarmLogListCallback(showToast));
    }

    private class AlarmLogListCallback implements AlarmLogCallback {

        private final boolean mShowToast;

        public AlarmLogListCallback(boolean showToast) {
            mShowToast = showToast;
        }

        @Override
        public void onAlarmLogDownloaded() {

            // Both a completed download and an empty log count as success. Any new entries arrive
            // through the subscription, not here.
            success();
        }

        @Override
        public void onAlarmLogFailed() {

            // Work is posted to the main thread for the view. mView is checked inside the post
            // because the view may detach before it runs.
            mMainThread.post(()-> {

                if (mView != null) {
                    mView.hideRefresh();
                    mView.showRefreshFailed();
                }
            });
        }

        @Override
        public void onAlarmLogEmpty() {

            success();
        }

        private void success() {

            mMainThread.post(()-> {

                if (mView != null) {
                    mView.hideRefresh();

                    if (mShowToast) {
                        mView.showRefreshSuccess();
                    }
                }
            });
        }
    }

}
