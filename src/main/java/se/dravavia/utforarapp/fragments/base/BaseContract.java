/*
 * Services a host activity offers its fragments: NFC listener registration, keyboard hiding, the
 * activity's DI component, and alert and progress dialogs that take string resource ids.
 * BaseFragment casts its host activity to this type in onAttach.
 */
package se.dravavia.utforarapp.fragments.base;

import android.content.DialogInterface;

import se.dravavia.utforarapp.di.activity.ActivityComponent;

public interface BaseContract {
    void setNFCListener(NFCListener listener);

    void removeNFCListener(NFCListener listener);

    void onFinishLoadingFragment();

    void hideKeyboard();

    ActivityComponent activityComponent();

    void showAlertDialog(int tittleId, int mesageId);

    void showAlertDialog(int tittleId, int mesageId, DialogInterface.OnDismissListener okListener);

    void progressDialog(int id);

    void progressDialog(int id, boolean cancelable, DialogInterface.OnCancelListener cancelListener);

    void dismissProgress();
}
