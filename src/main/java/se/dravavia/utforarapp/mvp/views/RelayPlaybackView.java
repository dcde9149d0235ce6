/*
 * Extends AttachmentView with an acknowledgement notice and a way to leave the view.
 */
package se.dravavia.utforarapp.mvp.views;

public interface RelayPlaybackView extends AttachmentView
{
	void showRelayAcknowledged();
	void leaveView();
}
