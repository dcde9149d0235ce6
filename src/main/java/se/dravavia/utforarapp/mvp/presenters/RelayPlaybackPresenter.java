/*
 * Attachment presenter for a RelayPlaybackView, set up with a relay id string, with an acknowledge
 * click.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.RelayPlaybackView;

public interface RelayPlaybackPresenter extends AttachmentPresenter<RelayPlaybackView> {
    void init(String mRelayId);

    void onAckClick();
}
