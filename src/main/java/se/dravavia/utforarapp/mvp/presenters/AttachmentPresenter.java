/*
 * Generic base for presenters whose views are AttachmentViews, adding one dialog-dismissal
 * callback.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.AttachmentView;

public interface AttachmentPresenter<T extends AttachmentView> extends Presenter<T> {

    void onDialogDismissed();

}
