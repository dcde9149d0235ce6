/*
 * Polls the server for messages newer than the session's last request date and stores them in the
 * session Realm. When any arrive, it wakes the device and shows a notification with the total
 * unread count. It also marks single messages read, saving that locally, posting it to the server
 * and clearing the notification. Polling and notification are chained: updateMessageList triggers
 * saveMessages on success, which in turn triggers notifyOnNewMessagesPolled.
 */
package se.dravavia.utforarapp.domain;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetMessagesAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.MessageDto;

@ApplicationScope
public class MessageInteractor {

    private final DataManager mDataManager;
    private final RestDataPoster mRestDataPoster;
    private final Session mSession;
    private final ServerHandler mServerHandler;
    private final RealmFactory mRealmFactory;
    private final NotificationManager mNotificationManager;
    private final DeviceManager mDeviceManager;

    @Inject
    public MessageInteractor(DataManager dataManager,
                             RestDataPoster restDataPoster,
                             Session session,
                             ServerHandler serverHandler,
                             RealmFactory realmFactory,
                             NotificationManager notificationManager,
                             DeviceManager deviceManager) {
        mDataManager = dataManager;
        mRestDataPoster = restDataPoster;
        mSession = session;
        mServerHandler = serverHandler;
        mRealmFactory = realmFactory;
        mNotificationManager = notificationManager;
        mDeviceManager = deviceManager;
    }

    /**
     * singleOrError makes the result fail if the server stream emits no list or more than one. The
     * save runs as a side effect before subscribers receive the list.
     */
    public Single<List<MessageDto>> updateMessageList() {
        GetMessagesAction getMessagesAction = new GetMessagesAction();
        getMessagesAction.setFromDate(mSession.getLastMessageRequestDate());

        return mServerHandler.addAction(getMessagesAction, mSession.getDepartmentGuid(), false)
                .singleOrError()
                .doOnSuccess(this::saveMessages);
    }

    private void saveMessages(List<MessageDto> messages) {
        // A null list is ignored, with no save and no notification.
        if (messages == null) {
            return;
        }

        Realm realm = mRealmFactory.getSessionRealm();
        // All messages are written in one transaction. copyToRealmOrUpdate replaces existing
        // objects with the same primary key, so re-polled messages are updated rather than
        // duplicated. The Observable has no scheduler, so every copy finishes before the commit.
        realm.beginTransaction();
        Observable.fromIterable(messages)
                .map(RestMapper::toRealmObject)
                .map(realm::copyToRealmOrUpdate)
                .subscribe();
        realm.commitTransaction();
        realm.close();

        // An empty list neither wakes the phone nor notifies.
        if (messages.size() > 0) {
            mDeviceManager.wakePhone();
            notifyOnNewMessagesPolled();
        }
    }

    private void notifyOnNewMessagesPolled() {
        mDataManager.runOnDataManagerThread(() -> {
            // The count covers every unread message in storage, not just the ones just polled. It
            // is read on the DataManager thread.
            int unreadMessages = mDataManager.getUnreadMessages().size();
            if (unreadMessages > 0) {
                mNotificationManager.showMessageNotification(unreadMessages);
            }
        });
    }

    /**
     * Saves the read flag locally, posts it to the server and cancels the message notification, in
     * that order.
     */
    public void markMessageRead(Message message) {
        mDataManager.saveMessageRead(message, true);
        mRestDataPoster.postMessageRead(message.getId());
        mNotificationManager.cancelMessageNotification();
    }

    public Message getMessage(String messageId) {
        return mDataManager.getMessage(messageId);
    }
}
