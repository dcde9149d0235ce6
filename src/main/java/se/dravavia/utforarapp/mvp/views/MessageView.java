/*
 * Extends AttachmentView so it can show one message's text, name, time and subject.
 */
package se.dravavia.utforarapp.mvp.views;

public interface MessageView extends AttachmentView
{
	void showMessage(String text, String name, String time, String subject);
	void showAttachmentDownload();
}
