/*
 * A presenter that runs the app download and turns its callbacks into view updates. init stores
 * the URL and version, and download starts an AppDownloader with them. AppDownloadCallback posts
 * every result onto the main thread and touches the view only while takeView has one attached.
 * Failure and file-not-found show an alert whose action logs out, while success logs out and opens
 * the installer.
 */
package se.dravavia.utforarapp.fragments.login;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.background.asynctasks.AppDownloader;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.DownloadAppPresenter;
import se.dravavia.utforarapp.mvp.views.DownloadAppView;

public class DownloadAppPresenterImpl implements DownloadAppPresenter {

    private DownloadAppView mView;

    private String mApkUrl;
    private String mApkVersion;

    private Navigator mNavigator;
    private LoginManager mLoginManager;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread the
     * downloader reports from.
     */
    private final Handler mMainThread;

    @Inject
    public DownloadAppPresenterImpl(Navigator navigator,
                                    LoginManager loginManager) {
        this.mNavigator = navigator;
        this.mLoginManager = loginManager;
        this.mMainThread = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(String apkUrl, String apkVersion) {
        mApkUrl = apkUrl;
        mApkVersion = apkVersion;
    }

    @Override
    public void download() {
        // Each call makes a new downloader and callback. init must run first, or the downloader
        // starts with a null URL and version.
        AppDownloader appDownloader = new AppDownloader(new AppDownloadCallback());
        appDownloader.execute(mApkUrl, mApkVersion);
    }

    @Override
    public void takeView(DownloadAppView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Cleared so that callbacks arriving later skip the view.
        mView = null;
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void subscribe() {
    }

    private class AppDownloadCallback implements AppDownloader.DownloadAppCallback {

        @Override
        public void onFailure() {
            mMainThread.post(() -> {
                // The alert is shown even when no view is attached, so the logout action is still
                // offered.
                if (mView != null) mView.dismissDialog();
                mNavigator.showAlertDialog(
                        R.string.app_download_title,
                        R.string.app_download_aborted,
                        dialogInterface -> mLoginManager.logout());
            });
        }

        @Override
        public void onSuccess(String apkName) {
            // Everything in this branch needs the view. With no view attached nothing happens, not
            // even the logout.
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.dismissDialog();
                    mLoginManager.logout();
                    mView.startApplicationDownloadActivity(apkName);
                }
            });
        }

        @Override
        public void onProgressUpdate(int value) {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.updateProgressbar(value);
                }
            });
        }

        @Override
        public void onFileNotFound() {
            mMainThread.post(() -> {
                if (mView != null) mView.dismissDialog();
                mNavigator.showAlertDialog(
                        R.string.app_download_title,
                        R.string.app_download_not_found,
                        dialogInterface -> mLoginManager.logout());
            });
        }
    }
}
