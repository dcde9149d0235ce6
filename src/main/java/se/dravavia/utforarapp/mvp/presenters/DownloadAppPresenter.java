/*
 * Takes a file name and a URL through init and offers a separate download call.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.DownloadAppView;

public interface DownloadAppPresenter extends Presenter<DownloadAppView>{

    void init(String fileName, String url);
    void download();

}
