/*
 * Shows a dialog that tracks re-sending of a user's failed requests held in a dedicated Realm. The
 * constructor queries the stored actions for the personal id, records their count as the fixed
 * total, builds the view and registers a change listener on the live results. It then injects the
 * ServerHandler, shows the dialog and asks the handler to restore the failed requests. As entries
 * leave the results, updateView recomputes progress. Dismissing the dialog detaches the listener
 * and closes the Realm, which the dialog opens itself and holds until then.
 */
package se.dravavia.utforarapp.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.base.DrawerActivity;
import se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl;
import se.dravavia.utforarapp.data.actionpersistence.RealmActionPersister;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class UnsentActivitiesDialog extends TESDialog {

  @Inject
  ServerHandler mServerHandler;

  /**
   * Receives the click on the Logout primary button.
   */
  public interface UnsentActivitiesDialogListener {
    void onLogoutClick();
  }

  private final RealmChangeListener<RealmResults<ActionDataImpl>> mRealmChangeListener;
  private final int mInitialUnset;
  private final RealmResults<ActionDataImpl> mUnsentMessages;
  private final Context mContext;
  private final TextView mStatusText;
  private final TextView mSentCount;
  private final ProgressBar mProgressBar;
  private final UnsentActivitiesDialogListener mListener;
  private final Realm mRealm;

  public UnsentActivitiesDialog(final DrawerActivity drawerActivity,
                                RealmFactory realmFactory, String personalId,
                                UnsentActivitiesDialogListener listener) {
    super(drawerActivity);

    mContext = drawerActivity;
    mListener = listener;
    mRealm = realmFactory.getFailedRequestDataRealm();

    mUnsentMessages = RealmActionPersister.getActionDataQuery(mRealm, personalId).findAll();
    // Fixed total for the dialog's whole life; progress is this minus the live result size.
    mInitialUnset = mUnsentMessages.size();

    View contentView = View.inflate(drawerActivity, R.layout.dialog_unsent_messages, null);

    mStatusText = contentView.findViewById(R.id.unsent_messages);
    mSentCount = contentView.findViewById(R.id.send_count);
    mProgressBar = contentView.findViewById(R.id.sent_progress);

    mSentCount.setText(mContext.getString(R.string.x_of_y, 0, mInitialUnset));
    mProgressBar.setMax(mInitialUnset);
    // Stays indeterminate until the first change notification reaches updateView.
    mProgressBar.setIndeterminate(true);

    // Progress is refreshed whenever the set of unsent messages changes
    mRealmChangeListener = collection -> updateView();
    mUnsentMessages.addChangeListener(mRealmChangeListener);

    setTitle(R.string.unsent_messages);
    setContent(contentView);
    showCancelButton();
    setPrimaryButton(R.string.logout, v1 -> mListener.onLogoutClick());
    setDismissListener(dialog1 -> {
      // The listener is detached before the Realm that backs the live results is closed.
      mUnsentMessages.removeChangeListener(mRealmChangeListener);
      mRealm.close();
    });

    TESApp app = ((TESApp) drawerActivity.getApplicationContext());
    TESComponent mComponent = app.component();
    // Must run before restoreFailed below, because mServerHandler is only assigned by this
    // injection.
    mComponent.inject(this);

    show();
    // Runs after the listener is registered, so any removal caused by the resend reaches
    // updateView.
    mServerHandler.restoreFailed();
  }

  private void updateView() {
    mProgressBar.setIndeterminate(false);
    // Sent count is derived rather than counted, e.g. total 5 with 2 still unsent gives current 3
    // and the text "3 of 5"; if the results grew above the total, current would be negative.
    int current = (int) (mInitialUnset - getUnsent());
    mProgressBar.setProgress(current);
    mProgressBar.setSecondaryProgress(current);
    mStatusText.setText(R.string.sending_messages);
    mSentCount.setText(mContext.getString(R.string.x_of_y, current, mInitialUnset));
    // Re-reads the live size, so the final text appears only once the results are empty.
    if (getUnsent() == 0) {
      mStatusText.setText(R.string.all_messages_sent);
    }
  }

  public long getUnsent() {
    return mUnsentMessages.size();
  }
}
