/*
 * Drives a screen that plays back a performer's relay for one person and lets the user acknowledge
 * it. init stores the person id, fetches the relay and hands its attachment id to the inherited
 * attachment loading. onAckClick later reuses the stored id, and unsubscribe disposes the fetch
 * together with whatever the base class holds.
 */
package se.dravavia.utforarapp.fragments.visit;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import se.dravavia.utforarapp.domain.AttachmentInteractor;
import se.dravavia.utforarapp.domain.RelayInteractor;
import se.dravavia.utforarapp.fragments.base.AttachmentPresenterImpl;
import se.dravavia.utforarapp.fragments.message.AttachmentConverter;
import se.dravavia.utforarapp.mvp.presenters.RelayPlaybackPresenter;
import se.dravavia.utforarapp.mvp.views.RelayPlaybackView;

import timber.log.Timber;

public class RelayPlaybackPresenterImpl extends AttachmentPresenterImpl<RelayPlaybackView>
        implements RelayPlaybackPresenter {
    private RelayInteractor mRelayInteractor;
    private String mPersonId;
    /**
     * Subscription from init, kept so unsubscribe can dispose it; null until init runs.
     */
    private Disposable mRelaySub;

    @Inject
    public RelayPlaybackPresenterImpl(AttachmentConverter attachmentConverter,
                                      RelayInteractor relayInteractor,
                                      AttachmentInteractor attachmentInteractor) {
        super(attachmentConverter, attachmentInteractor);
        mRelayInteractor = relayInteractor;
    }

    @Override
    public void init(String personId) {
        mPersonId = personId;

        // loadAttachment takes a string, so the numeric id is converted, e.g. 42 becomes "42".
        mRelaySub = mRelayInteractor.getPerformerRelay(personId)
                .subscribe(performerRelay ->
                        loadAttachment(String.valueOf(performerRelay.getAttachmentId())),
                        throwable -> {
                            // A failed fetch gives the view the same signal as a failed attachment
                            // download.
                            Timber.d(throwable, "Failed getting performer relay");
                            mView.failedDownloadingAttachment();
                        });
    }

    @Override
    public void onAckClick() {
        // Uses the id stored by init, so init must run first.
        mRelayInteractor.ackRelay(mPersonId);
        mView.showRelayAcknowledged();
        mView.leaveView();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();

        // Covers unsubscribe running before init ever subscribed.
        if (mRelaySub != null) {
            mRelaySub.dispose();
        }
    }

    @Override
    public void subscribe() {

    }
}
