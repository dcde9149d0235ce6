/*
 * Runs the colleague list through two separate flows. onUpdateColleagues starts a network download
 * whose callback posts its result to the main thread, where it ends the view's refresh and shows a
 * success or failure message. subscribe listens to the stored colleagues for the signed-in
 * personnel id, and each emission is turned into adapter items and sent to the view. Rows reach
 * the view only through that subscription, never from the download callback. The LoadAllColleagues
 * feature decides both which download is used and whether the items are grouped by department.
 */
package se.dravavia.utforarapp.fragments.colleauges;

import android.os.Handler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;
import io.realm.RealmResults;

import java.util.ArrayList;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.ColleaguesListPresenter;
import se.dravavia.utforarapp.mvp.views.ColleaguesListView;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.callbacks.ColleaguesInfoCallback;
import se.dravavia.utforarapp.utils.MainThread;

import timber.log.Timber;

public class ColleaguesListPresenterImpl implements ColleaguesListPresenter {

    private ColleaguesListView mView;

    private RestDataDownloader mRestDataDownloader;
    private Session mSession;
    private Navigator mNavigator;
    private final DataManager mDataManager;
    private final Handler mMainThread;
    /**
     * Kept so unsubscribe can dispose of the download that is in progress.
     */
    private Disposable mUpdateColleagueSub;
    private DisposableSubscriber mColleagueInfoSubscription;
    private CheckFeature mCheckFeature;

    @Inject
    public ColleaguesListPresenterImpl(RestDataDownloader downloader, Session session, Navigator navigator, DataManager dataManager, MainThread mainThreadHelper, CheckFeature checkFeature) {
        mRestDataDownloader = downloader;
        mSession = session;
        mNavigator = navigator;
        mDataManager = dataManager;
        mMainThread = mainThreadHelper;
        mCheckFeature = checkFeature;
    }

    @Override
    public void onUpdateColleagues() {
        // With LoadAllColleagues on, the download covers all colleagues; otherwise the narrower
        // colleagues download is used.
        if (mCheckFeature.hasFeature(Dm80Feature.LoadAllColleagues)){
            mUpdateColleagueSub = mRestDataDownloader.getAllColleaguesInfo(new ColleaguesCallback());
        }else {
            mUpdateColleagueSub = mRestDataDownloader.getColleaguesInfo(new ColleaguesCallback());
        }
    }

    @Override
    public void onCallColleague(String phoneNumber) {
        mNavigator.startCallActivity(phoneNumber);
    }

    @Override
    public void startChatWith(String pId) {
        mNavigator.navigateToChatList(pId);
    }

    @Override
    public void onColleagueClicked(String personnelCode) {
        mNavigator.navigateToColleagueSchedule(personnelCode);
    }

    @Override
    public void takeView(ColleaguesListView colleaguesListView) {
        mView = colleaguesListView;
        // Sends the grouping flag to the view as soon as it is attached.
        mView.separateColleagues(mCheckFeature.hasFeature(Dm80Feature.LoadAllColleagues));
    }

    @Override
    public void detachView() {
        mView = null;
    }


    /**
     * Each outcome is posted to the main-thread handler, and mView is checked there because the
     * view may have been detached while the request was running.
     */
    private class ColleaguesCallback implements ColleaguesInfoCallback {

        @Override
        public void onColleaguesInfoDownloaded() {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.hideRefresh();
                    mView.showRefreshSuccess();
                }
                // After a successful download with chat enabled, the signed-in user's chat history
                // is fetched as well, so unread counts can be refreshed.
                if (mCheckFeature.hasFeature(Dm80Feature.Chatting)) {
                    mRestDataDownloader.getChatsHistory(mSession.getPersonnelId(),null,0,true);
                }
            });

        }

        @Override
        public void onColleaguesInfoFailed() {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.hideRefresh();
                    mView.showRefreshFailed();
                }
            });
        }

        @Override
        public void onColleaguesInfoEmpty() {
            // An empty result is reported the same way as a success, and no chat history is
            // fetched.
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.hideRefresh();
                    mView.showRefreshSuccess();
                }
            });
        }
    }

    /**
     * Disposes of both the stream and the download, so subscribe and onUpdateColleagues must each
     * have run first; otherwise a field is still null.
     */
    @Override public void unsubscribe() {
        mColleagueInfoSubscription.dispose();
        mUpdateColleagueSub.dispose();
    }

    @Override public void subscribe() {
        // Each emission is delivered on the main thread and rebuilds the whole adapter list. A
        // resubscription (after a chat notification) ends the subscription before it.
        if (mColleagueInfoSubscription != null) mColleagueInfoSubscription.dispose();
        mColleagueInfoSubscription = mDataManager.getColleaguesInfo(mSession.getPersonnelId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ColleagueSubscriber());
    }

    private class ColleagueSubscriber extends DisposableSubscriber<RealmResults<ColleagueInfo>> {

        @Override public void onComplete() {
            Timber.d("Message list subscriber completed");
        }

        @Override public void onError(Throwable t) {
            Timber.e(t);
        }

        /**
         * Runs on the main thread, and calls mView without a null check, so takeView must come
         * before subscribe.
         */
        @Override public void onNext(RealmResults<ColleagueInfo> colleagueInfos) {
            String departmentGuid = mSession.getDepartmentGuid();

            // With grouping on, the aggregator is also given the user's department guid; otherwise
            // it builds the items from the colleagues alone.
            boolean separateColleagues = mCheckFeature.hasFeature(Dm80Feature.LoadAllColleagues);

            ArrayList<ColleagueListAdapterItem> items;
            if (separateColleagues){
                items = ColleagueListAdapterAggregator.Companion.getColleagueListAdapter(colleagueInfos, departmentGuid );
            } else{
                items = ColleagueListAdapterAggregator.Companion.getColleagueListAdapter(colleagueInfos );
            }

            // Unseen counts are passed only when chat is enabled. The one-argument overload passes
            // null, which the adapter never reads because its chat flag is off.
            if (mCheckFeature.hasFeature(Dm80Feature.Chatting)) {
                mView.showColleaguesInfo(items, mDataManager.getUnSeenCount());
            }else{
                mView.showColleaguesInfo(items);
            }
        }
    }
}
