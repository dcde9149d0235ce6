/*
 * Presents a person's cameras. A camera click fetches the person's camera list and then does one
 * of three things: reports that there are no cameras, offers a picker when there are several, or
 * goes straight to the stream request when there is exactly one. The stream request runs only if
 * personInit found the CameraAlarmViewer role. A successful reply opens the video screen with the
 * stream URL, the camera MAC and the timeout. Both network calls deliver their results on the
 * Android main thread, and their Disposables are kept so that unsubscribe can cancel them.
 */
package se.dravavia.utforarapp.fragments.base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.PersonWithCameraPresenter;
import se.dravavia.utforarapp.mvp.views.PersonWithCameraView;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.tesrest.error.HttpError;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfo;

/**
 * Handles interaction with the REST interface as well as presenting the UI for the {@link PersonWithCameraView} view
 */

public abstract class PersonWithCameraPresenterImpl<T extends PersonWithCameraView> extends PersonPresenterImpl<T> implements PersonWithCameraPresenter<T> {
    private final RestDataDownloader mRestDataDownloader;
    private final CheckPermission mCheckPermission;
    private Disposable mCameraInfoDisposable;
    private Disposable mStreamInfoDisposable;
    /**
     * Set once per person in personInit and read by getStreamInfo, so personInit must run before
     * any stream is requested.
     */
    protected boolean mHasAlarmCameraViewPermission;

    protected PersonWithCameraPresenterImpl(Navigator navigator, DataManager dataManager, RestDataDownloader restDownloader,
                                            CheckPermission checkPermission) {
        super(navigator, dataManager);
        this.mRestDataDownloader = restDownloader;
        this.mCheckPermission = checkPermission;
    }

    @Override
    protected void personInit(Person person) {
        super.personInit(person);
        mHasAlarmCameraViewPermission = mCheckPermission.checkPermission(Role.CameraAlarmViewer);
    }

    @Override
    public void onCameraClick() {
        // The waiting dialog goes up before the request. Each branch below dismisses it, including
        // the error branch, except the single-camera branch, which leaves the dismissal to
        // getStreamInfo.
        mView.showWaitingForVideoStream();
        mCameraInfoDisposable = mRestDataDownloader.getCameraInfo(mPerson.getID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraInfoList -> {
                    List<CameraInfo> cameras = cameraInfoList.getPersonCameras();
                    if (cameras.isEmpty()) {
                        mView.showErrorPersonHasNoCameras();
                        mView.dismissDialog();
                    } else if (cameras.size() == 1) {
                        // Passing false avoids showing the waiting dialog a second time, because
                        // it is already visible.
                        getStreamInfo(cameras.get(0), false);
                    } else {
                        mView.showVideoStreamDialog(cameras);
                        mView.dismissDialog();
                    }
                }, throwable -> {
                    mView.dismissDialog();
                    handleError(throwable);
                });
    }

    @Override
    public void getStreamInfo(CameraInfo cameraInfo, boolean showWaiting) {
        if (showWaiting) {
            mView.showWaitingForVideoStream();
        }

        if (mHasAlarmCameraViewPermission) {
            mStreamInfoDisposable = mRestDataDownloader.getStreamInfo(mPerson.getID(), cameraInfo.getMac())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        mView.dismissDialog();
                    })
                    .subscribe(streamInfo -> {
                        showVideoStream(streamInfo.getUrl(), cameraInfo.getMac(), streamInfo.getTimeout());
                    }, this::handleError);
        } else {
            mView.showErrorPermission();
            mView.dismissDialog();
        }
    }

    private void handleError(Throwable throwable) {
        // HttpError pulls out the status code. Codes 400, 401 and 403 are all shown as a
        // permission problem, and any other code, such as 500, is shown as a connection error.
        int responseCode = HttpError.INSTANCE.getHttpErrorCode(throwable);

        if (responseCode == 403 || responseCode == 401 || responseCode == 400) {
            mView.showErrorPermission();
        } else {
            mView.showErrorConnection();
        }
    }

    @Override
    public void showVideoStream(String url, String mac, int timeout) {
        // The person's ID is handed to the video screen as its name.
        String name = mPerson.getID();
        mView.showVideoActivity(url, mac, name, timeout);
    }

    @Override
    public void unsubscribe() {
        if (mCameraInfoDisposable != null) {
            mCameraInfoDisposable.dispose();
        }
        if (mStreamInfoDisposable != null) {
            mStreamInfoDisposable.dispose();
        }
    }
}
