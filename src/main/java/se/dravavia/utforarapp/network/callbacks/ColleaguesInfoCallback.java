/*
 * Receives the result of a colleagues info download: downloaded, empty or failed.
 */
package se.dravavia.utforarapp.network.callbacks;

public interface ColleaguesInfoCallback {
    void onColleaguesInfoDownloaded();

    void onColleaguesInfoEmpty();

    void onColleaguesInfoFailed();

}
