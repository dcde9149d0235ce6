/*
 * Downloads an attachment through AttachmentInteractor, writes it to a temporary file with
 * AttachmentConverter, and reports progress, success or failure to the attached AttachmentView.
 * takeView must run before loadAttachment, because the load reports to mView at once and again
 * from the observer callbacks. The opened file is kept until onDialogDismissed deletes it, and
 * unsubscribe disposes a pending download.
 */
package se.dravavia.utforarapp.fragments.base;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

import se.dravavia.utforarapp.domain.AttachmentInteractor;
import se.dravavia.utforarapp.fragments.message.AttachmentConverter;
import se.dravavia.utforarapp.mvp.presenters.AttachmentPresenter;
import se.dravavia.utforarapp.mvp.views.AttachmentView;

import timber.log.Timber;

public abstract class AttachmentPresenterImpl<T extends AttachmentView> implements AttachmentPresenter<T> {

    protected T mView;
    private final AttachmentConverter mAttachmentConverter;
    private final AttachmentInteractor mAttachmentInteractor;
    /**
     * Set in onSubscribe so that unsubscribe can cancel an in-flight download, and cleared after
     * disposal.
     */
    private Disposable mAttachmentSubs;

    /**
     * Temporary file from the last successful load; null when nothing is open or after it was
     * deleted on dismissal.
     */
    private File mOpenedAttachment;

    public AttachmentPresenterImpl(AttachmentConverter attachmentConverter,
                                   AttachmentInteractor attachmentInteractor) {

        mAttachmentConverter = attachmentConverter;
        mAttachmentInteractor = attachmentInteractor;
    }

    protected boolean isAttachmentDownloaded(String attachmentId) {
        return mAttachmentInteractor.isAvailable(attachmentId);
    }

    protected void loadAttachment(String attachmentId)
    {
        mView.showAttachmentDownloadProgress();

        // A failure in the download or in the temp-file conversion reaches onError. A download
        // that yields no value reaches onComplete, which does nothing with the view.
        mAttachmentInteractor.downloadAttachment(attachmentId)
                .map(mAttachmentConverter::saveAttachmentToTempFile)
                .subscribe(new MaybeObserver<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mAttachmentSubs = d;

                    }

                    @Override
                    public void onSuccess(File opened) {
                        if(opened == null) {
                            mView.failedOpeningAttachment();
                        } else {
                            // Kept so that onDialogDismissed can remove the file later.
                            mOpenedAttachment = opened;
                            mView.showPlaybackControls(opened.getPath());
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.d(error, "Failed getting attachment");
                        mView.failedDownloadingAttachment();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDialogDismissed() {
        if (mOpenedAttachment != null) {

            // File.delete returns false instead of throwing, so when it fails the file is instead
            // marked for deletion when the JVM exits.
            boolean success = mOpenedAttachment.delete();
            if(!success) {
                Timber.w("Couldn't delete attachment: %s, flagging for delete on exit", mOpenedAttachment);
                mOpenedAttachment.deleteOnExit();
            }

            mOpenedAttachment = null;
        }
    }

    @Override
    public void takeView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {
        if (mAttachmentSubs != null) {
            mAttachmentSubs.dispose();
            mAttachmentSubs = null;
        }

    }

}
