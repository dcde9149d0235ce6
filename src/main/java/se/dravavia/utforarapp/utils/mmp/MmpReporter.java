/*
 * Builds a registration report from an event, the current connection states and the alarms, then
 * either sends it at once with MmpMessageSender or, when every connection is disconnected, stores
 * it in a Realm so it can be sent later. sendFailedReport later reads that stored report and
 * either sends it, deleting it once the sender's callback fires, or discards it if it was stored
 * under a second ago. Both methods post their Realm work to the main looper, so each Realm is
 * opened, used and closed on the main thread. The connection states, however, are read on the
 * calling thread before posting.
 */
package se.dravavia.utforarapp.utils.mmp;

import android.content.Context;
import android.os.Handler;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.background.asynctasks.MmpMessageSender;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.tesrest.NoConnectionsException;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

import timber.log.Timber;

public class MmpReporter {

    /**
     * Will send a MMP report to the MMP service after combining it with the
     * connection state of all running connections.
     */
    public static void sendReport(Context context, MmpEvent mmpEvent) {

        // Starts as an empty list so that, when no connections exist and NoConnectionsException is
        // thrown, the report is still built with no connection states.
        List<ConnectionState> connectionStateList = new ArrayList<>();
        try {
            connectionStateList = TESApp.getRestComponent().getServerHandler().getDataForAllConnections();
        } catch (NoConnectionsException e) {
            Timber.i(e, "probably because we are logged out");
        }
        // The lambda can only capture effectively final locals, and connectionStateList is
        // reassigned in the try block, so it is copied here.
        List<ConnectionState> finalConnectionStateList = connectionStateList;
        Handler handler = new Handler(context.getMainLooper());
        handler.post(() -> {
            // Stays null when the data manager is not usable, and MmpRegistrationPost then
            // receives null alarms.
            List<Alarm> alarms = null;
            DataManager dataManager = TESApp.staticComponent().dataManager();
            if (dataManager.isUsable()) {
                alarms = dataManager.getDetachedCopyOfAlarms();
            }
            MmpRegistrationPost mmpRegistrationPost = new MmpRegistrationPost(context.getApplicationContext(),
                    mmpEvent, alarms, finalConnectionStateList);

            if (mmpRegistrationPost.hasAllConnectionsDisconnected()) {
                // Every exit from this branch, the early return included, closes this Realm.
                Realm failedRequestRealm = new RealmFactory(context).getFailedRequestDataRealm();
                // Only one message is kept for later sending
                if (failedRequestRealm.where(MmpRealmObject.class).count() > 0) {
                    failedRequestRealm.close();
                    return;
                }

                failedRequestRealm.beginTransaction();
                // Creates the object inside the open transaction, with a random UUID string as its
                // primary key.
                MmpRealmObject mmpRealmObject = failedRequestRealm.createObject(MmpRealmObject.class
                        , UUID.randomUUID().toString());
                mmpRealmObject.setData(mmpRegistrationPost.getMessage());
                mmpRealmObject.setCreationTimeInMS(System.currentTimeMillis());
                mmpRealmObject.setHasAllConnectionDisconnected(mmpRegistrationPost.hasAllConnectionsDisconnected());
                failedRequestRealm.copyToRealmOrUpdate(mmpRealmObject);
                failedRequestRealm.commitTransaction();
                failedRequestRealm.close();
                Timber.d("All connections are disconnected so prisiting the mmp message to be sent later");
            } else {
                // In this branch nothing is stored and no callback is set, so the message is sent
                // once and not kept.
                new MmpMessageSender()
                        .execute(mmpRegistrationPost.getMessage());
                Timber.d("Executing MmpMessage %s", mmpRegistrationPost);
            }


        });

    }

    public static void sendFailedReport(Context context) {

        Handler handler = new Handler(context.getMainLooper());
        handler.post(() -> {
            Realm failedRequestDataRealm = new RealmFactory(context).getFailedRequestDataRealm();
            // Takes at most one stored message per call.
            MmpRealmObject mmpRegistrationPost = failedRequestDataRealm.where(MmpRealmObject.class).findFirst();
            if (mmpRegistrationPost != null) {
                // The Realm is closed only inside this runnable, so it stays open while the sender
                // runs. isValid skips the delete when the object is no longer valid.
                final Runnable deleteDisconnected = () -> {
                    if (mmpRegistrationPost.isValid()) {
                        failedRequestDataRealm.executeTransaction(realm -> mmpRegistrationPost.deleteFromRealm());
                    }
                    failedRequestDataRealm.close();
                };

                MmpMessageSender mmpMessageSender = new MmpMessageSender();
                // The sender's callback re-posts the delete through the handler, so the delete and
                // close run on the main thread where the Realm was opened.
                mmpMessageSender.setCallback(() -> handler.post(deleteDisconnected));
                // Integer division truncates to whole seconds: a message stored 999 ms ago gives 0
                // and is discarded, while one stored 1500 ms ago gives 1 and is sent.
                long disconnectionTime = (System.currentTimeMillis() - mmpRegistrationPost.getCreationTimeInMS()) / 1000;
                if (disconnectionTime > 0) { // Stored at least one second ago
                    mmpMessageSender.execute(mmpRegistrationPost.getData());
                    Timber.d("Sending failed mmp message");
                } else {
                    // Runs synchronously here, deleting the stored message and closing the Realm
                    // without sending anything.
                    deleteDisconnected.run();
                    Timber.d("Disconnection was for less than a second so we discarding mmp prisisted request");
                }

            } else {
                // With nothing stored, the Realm is closed at once.
                failedRequestDataRealm.close();
            }

        });


    }

}
