/*
 * Posts and cancels the app's notifications: a persistent status notification, reminders, missed
 * visits, chat messages, unread-message counts and alarms, each kind under a fixed id so that a
 * new one replaces the previous one. Chat notifications get per-sender ids kept in a map and may
 * be suppressed, depending on UI state set through setChattingWithPersonId and
 * setIsInColleagueListFragment. Every notification is built through getNotificationBuilder, which
 * chooses the pending intent and, on Android O and later, one of the three channels created in the
 * constructor. setAuthorized refreshes the persistent text and cancels user-facing notifications
 * when the user is signed out.
 */
package se.dravavia.utforarapp.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.utils.NavigationUtil;

@ApplicationScope
public class NotificationManager {
    /**
     * Id of the persistent notification; updateNotification reposts under it, so the text changes
     * in place.
     */
    public static final int STICKY_NOTIFICATION_ID = 1338;
    /**
     * Fixed ids 90 to 95, one for each kind; per-sender chat ids start at 91 and are moved past 92
     * to 95 in getChatNotificationId.
     */
    private static final int GROUP_CHAT_NOTIFICATION_ID = 90;
    private static final int START_CHAT_NOTIFICATION_ID = 91;
    private static final int REMINDER_NOTIFICATION_ID = 92;
    private static final int MISSED_VISIT_ID = 93;
    private static final int MESSAGE_NOTIFICATION_ID = 94;
    private static final int ALARM_NOTIFICATION_ID = 95;

    /**
     * For Android O
     */
    private static final String CHANNEL_ID_STICKY = "channel_01";
    /**
     * Dismissible notifications use default importance, and alarms use the high-importance
     * channel.
     */
    private static final String CHANNEL_ID_DISMISSIBLE = "channel_02";
    private static final String CHANNEL_ID_HIGH_IMPORTANCE = "channel_03";

    private final Context mContext;
    private final CheckPermission mCheckPermission;
    private final PhoneInfo mInfo;

    // Mapping for chat notifications, the key is senders id. When a message is sent without
    // a sender the key will be ( null )
    private Map<String, Integer> mChatNotificationIdMap = new HashMap<>();

    /**
     * Request code for non-alarm pending intents; it starts at 0 and goes up by one for each built
     * notification.
     */
    private final AtomicInteger mNextRequestCode = new AtomicInteger();

    /**
     * False until setAuthorized(true); chooses the text of the persistent notification.
     */
    private boolean mAuthorized;

    private DataManager mDataManager;
    private NotificationManager.ShowNotificationCallBack mShowNotificationCallBack;
    /**
     * Personnel code of the colleague whose chat is open; that colleague is left out of chat
     * notifications.
     */
    private String mChattingWithPersonId;
    /**
     * While true, every chat notification is suppressed.
     */
    private boolean mIsInColleagueListFragment;

    private android.app.NotificationManager mNotificationManager;

    @Inject
    public NotificationManager(
            Context context,
            DataManager dataManager,
            android.app.NotificationManager notificationManager,
            CheckPermission checkPermission,
            PhoneInfo info
    ) {
        mContext = context;
        mDataManager = dataManager;
        mNotificationManager = notificationManager;
        mCheckPermission = checkPermission;
        mInfo = info;

        // All three channels are named after the app and differ only in importance: low (with no
        // badge) for the persistent notification, default for ordinary ones and high for alarms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence mainNotificationChannelName = context.getString(R.string.app_name);
            NotificationChannel stickyChannel = new NotificationChannel(CHANNEL_ID_STICKY, mainNotificationChannelName, android.app.NotificationManager.IMPORTANCE_LOW);
            stickyChannel.setShowBadge(false);

            NotificationChannel normalChannel = new NotificationChannel(CHANNEL_ID_DISMISSIBLE, mainNotificationChannelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel urgentChannel = new NotificationChannel(CHANNEL_ID_HIGH_IMPORTANCE, mainNotificationChannelName, android.app.NotificationManager.IMPORTANCE_HIGH);

            mNotificationManager.createNotificationChannels(Arrays.asList(stickyChannel, normalChannel, urgentChannel));
        }
    }

    /**
     * Reposts the persistent notification with the current message under its fixed id.
     */
    public void updateNotification() {
        mNotificationManager.notify(STICKY_NOTIFICATION_ID, buildStickyNotification(getNotificationMessage()));
    }

    /**
     * Gives the "not signed in" text when unauthorized and the "nothing new" text otherwise.
     */
    private String getNotificationMessage() {
        String message = getString(R.string.notification_nothing_new);

        if (!mAuthorized) {
            message = getString(R.string.notification_not_signed_in);
        } else {
            mDataManager.isUsable();
        }

        return message;
    }

    private String getString(int resourceId) {
        return mContext.getString(resourceId);
    }

    private String getString(int resourceId, Object... args) {
        return mContext.getString(resourceId, args);
    }

    /**
     * The number of comma-separated names picks the plural form, and the whole string is passed as
     * the format argument; e.g. "A,B" gives a count of 2.
     */
    private String getPluralString(int resourceId, String arg) {
        Resources res = mContext.getResources();
        int count = arg.split(",").length;

        return res.getQuantityString(resourceId, count, arg);
    }

    /**
     * The persistent notification is refreshed on the data manager thread only when the state
     * changes, but the four cancels run on every call made while signed out.
     */
    public void setAuthorized(boolean isAuthorized) {
        if (mAuthorized != isAuthorized) {
            mAuthorized = isAuthorized;
            mDataManager.runOnDataManagerThread(this::updateNotification);
        }
        if (!mAuthorized) {
            cancelChatNotification();
            cancelReminderNotification();
            cancelVisitReminderNotification();
            cancelMessageNotification();
        }
    }

    public void cancelMessageNotification() {
        mNotificationManager.cancel(MESSAGE_NOTIFICATION_ID);
    }

    private void cancelVisitReminderNotification() {
        mNotificationManager.cancel(MISSED_VISIT_ID);
    }

    public void cancelReminderNotification() {
        mNotificationManager.cancel(REMINDER_NOTIFICATION_ID);
    }

    public Notification createNotification() {
        return buildStickyNotification(getNotificationMessage());
    }

    /**
     * Ongoing notification that opens LoginActivity as a launcher intent and uses the
     * low-importance channel.
     */
    @SuppressWarnings("deprecation")
    private Notification buildStickyNotification(String message) {
        Intent notificationIntent = new Intent(mContext, LoginActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        return getNotificationBuilder(notificationIntent, message, true, false).build();
    }

    /**
     * Cancels every id in the map; the map is not cleared, so senders keep their assigned ids.
     */
    private void cancelChatNotification() {
        for (Integer notificationId : mChatNotificationIdMap.values()) {
            mNotificationManager.cancel(notificationId);
        }
    }

    /**
     * Shows the reminder text as the title; a new reminder replaces the previous one under the
     * same id.
     */
    public void showReminderNotification(String reminderText) {
        Intent notificationIntent =
                new Intent(mContext, NavigationUtil.getStartActivityClass(mCheckPermission));
        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Notification notification = getNotificationBuilder(notificationIntent, reminderText, false, false)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();

        mNotificationManager.notify(REMINDER_NOTIFICATION_ID, notification);
    }

    /**
     * The visit_id extra is left out for an empty list, holds the id for exactly one visit, and is
     * present but null for several visits.
     */
    @SuppressWarnings("deprecation")
    public void showMissedVisitNotification(List<ScheduleVisit> visits, String missedVisitText) {
        Intent notificationIntent =
                new Intent(mContext, NavigationUtil.getStartActivityClass(mCheckPermission));
        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("NOTIFICATION_MISSED_VISIT", true);

        // Add the visit id sent to the method to the extra if there's only one visit.
        if (!visits.isEmpty()) {
            String visitId = null;
            if (visits.size() == 1)
                visitId = visits.get(0).getVisitID();

            notificationIntent.putExtra("visit_id", visitId);
        }

        Notification notification = getNotificationBuilder(notificationIntent, missedVisitText, false, false)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();

        mNotificationManager.notify(MISSED_VISIT_ID, notification);
    }

    /**
     * Runs the suppression check first, which may remove the open chat's colleague from the
     * caller's list, then builds the text and finally picks the id from what is left of the list.
     */
    @SuppressWarnings("deprecation")
    public void showChatNotification(List<ColleagueInfo> listOfSenders) {
        if (shouldShowChatNotification(listOfSenders)) return;

        Intent notificationIntent =
                new Intent(mContext, NavigationUtil.getStartActivityClass(mCheckPermission));
        notificationIntent.putExtra("NOTIFICATION_NEW_CHAT_MESSAGE", true);
        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String message;
        // An empty list gets the generic chat text and no sender extra.
        if (!listOfSenders.isEmpty()) {
            message = getChatMessageText(listOfSenders);

            // Only set sender id if there's a single sender.
            String senderId = null;
            if (listOfSenders.size() == 1)
                senderId = listOfSenders.get(0).getPersonnelCode();

            notificationIntent.putExtra("SENDER_ID_IN_CHAT_NOTIFICATION", senderId);
        } else {
            message = getString(R.string.chat_notification_text);
        }

        Notification notification = getNotificationBuilder(notificationIntent, message, false, false)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();

        // The id comes from the list after the check above, so for [open-chat colleague, X] the
        // notification is posted under X's own id.
        int notificationId = getChatNotificationId(listOfSenders);
        mNotificationManager.notify(notificationId, notification);
    }

    /**
     * Worked example starting from an empty map: sender A gets 91 + 0 = 91; a group call then maps
     * null to 90, bringing the size to 2; a new sender B gets 91 + 2 = 93, which is at least 92
     * and so becomes 93 + (95 - 92 + 1) = 97.
     */
    private int getChatNotificationId(List<ColleagueInfo> listOfSenders) {
        int notificationId;
        if (listOfSenders.isEmpty() || listOfSenders.size() > 1) {
            // If there's no senders or there's multiple senders all of
            // their notifications will be grouped in one notification
            notificationId = GROUP_CHAT_NOTIFICATION_ID;
            mChatNotificationIdMap.put(null, GROUP_CHAT_NOTIFICATION_ID);
        } else {
            // If there is just one sender this sender will have a unique
            // notification id that is assigned to them. If there already
            // is an id assigned to this sender, this notification's id will
            // replace the previous notification.
            String personnelCode = listOfSenders.get(0).getPersonnelCode();
            Integer storedNotificationId = mChatNotificationIdMap.get(personnelCode);
            if (storedNotificationId != null) {
                notificationId = storedNotificationId;
            } else {
                // Ids are handed out in order of first appearance: 91 plus the number of keys
                // already mapped, with the null group key counted too. Ids from 92 on are moved
                // past the reminder, missed visit, message and alarm ids.
                notificationId = START_CHAT_NOTIFICATION_ID + mChatNotificationIdMap.size();
                if (notificationId >= REMINDER_NOTIFICATION_ID) {
                    notificationId += ALARM_NOTIFICATION_ID - REMINDER_NOTIFICATION_ID + 1;
                }
                mChatNotificationIdMap.put(personnelCode, notificationId);
            }
        }
        return notificationId;
    }

    /**
     * Joins names with commas and no spaces, e.g. senders A and B give "A,B".
     */
    private String getChatMessageText(List<ColleagueInfo> listOfSenders) {
        String listOfSendersString = "";
        for (int i = 0; i < listOfSenders.size(); i++) {
            ColleagueInfo sender = listOfSenders.get(i);
            listOfSendersString += sender.getName();
            if (i != listOfSenders.size() - 1) {
                listOfSendersString += ",";
            }
        }

        return getPluralString(R.plurals.chat_notification_text, listOfSendersString);
    }

    // Returns true when the chat notification should be suppressed.
    private boolean shouldShowChatNotification(List<ColleagueInfo> listOfSenders) {
        boolean chattingWithPersonRemoved = false;
        if (mChattingWithPersonId != null) {
            for (int i = 0; i < listOfSenders.size(); i++) {
                ColleagueInfo colleagueInfo = listOfSenders.get(i);
                if (colleagueInfo.getPersonnelCode().equals(mChattingWithPersonId)) {
                    listOfSenders.remove(i);
                    chattingWithPersonRemoved = true;
                    break;
                }
            }
        }

        // The notification is shown unless the colleague list is open, or the list became empty
        // because its only sender was the open chat's colleague; a list that was already empty is
        // shown when the colleague list is not open.
        if ((!mIsInColleagueListFragment && !(listOfSenders.isEmpty() && chattingWithPersonRemoved))) {
            return false;
        }

        // The callback fires only when a notification is suppressed.
        if (mShowNotificationCallBack != null) {
            mShowNotificationCallBack.onShow();
        }
        return true;
    }

    /**
     * Non-alarm intents use a new request code each time with FLAG_CANCEL_CURRENT, and alarm
     * intents use request code 0 with FLAG_UPDATE_CURRENT.
     */
    @SuppressWarnings("deprecation")
    public Notification.Builder getNotificationBuilder(Intent notificationIntent, String message,
                                                       boolean sticky, boolean alarm) {
        // The message becomes the title, and "app name - company name" becomes the text line
        // underneath.
        String subTitle = String.format("%s - %s", getString(R.string.app_name), getString(R.string.company_name));

        Notification.Builder builder = new Notification.Builder(mContext)
                .setOngoing(sticky)
                .setContentTitle(message)
                .setContentText(subTitle)
                .setSmallIcon(R.drawable.ic_notification);

        builder.setColor(Color.argb(255, 237, 27, 44));// Red

        if (!alarm) {
            // Each notification gets its own request code, so a later notification neither
            // cancels nor reuses an earlier one's intent and extras such as visit_id.
            builder.setContentIntent(PendingIntent
                    .getActivity(mContext, mNextRequestCode.getAndIncrement(), notificationIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT));

            // Persistent notifications go to the low-importance channel and all other non-alarm
            // ones to the default channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = sticky ? CHANNEL_ID_STICKY : CHANNEL_ID_DISMISSIBLE;
                builder.setChannelId(channelId);
            }
        } else {
            // Alarm is shown differently based on if the device is locked or not.
            if (mInfo.isPhoneLocked() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Device is locked, or Android 10 and later
                builder.setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(PendingIntent
                                .getActivity(mContext, 0, notificationIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                // Device is unlocked
                builder.setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setFullScreenIntent(PendingIntent.getActivity(mContext, 0, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT), true);
            }

            // Alarms always use the high-importance channel on Android O and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                builder.setChannelId(CHANNEL_ID_HIGH_IMPORTANCE);
        }

        return builder;
    }

    /**
     * Posts under the single alarm id, so a new alarm replaces the one shown; nothing is posted
     * when the service lookup returns null.
     */
    public void sendAlarmNotification(Notification.Builder notificationBuilder) {
        android.app.NotificationManager manager =
                (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(ALARM_NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    public void cancelAlarmNotification() {
        mNotificationManager.cancel(ALARM_NOTIFICATION_ID);
    }

    /**
     * Opening the colleague list cancels only the group chat notification; per-sender
     * notifications stay.
     */
    public void setIsInColleagueListFragment(boolean blockChatNotification) {
        mIsInColleagueListFragment = blockChatNotification;
        if (blockChatNotification) {
            mNotificationManager.cancel(GROUP_CHAT_NOTIFICATION_ID);
        }
    }

    public void setShowNotificationCallBack(ShowNotificationCallBack showNotificationCallBack) {
        this.mShowNotificationCallBack = showNotificationCallBack;
    }

    /**
     * Cancels the notification of the colleague being chatted with, if one has been assigned;
     * passing null clears the open chat, and because the group is mapped under the null key, it
     * also cancels the group notification (90) if one was ever posted.
     */
    public void setChattingWithPersonId(String chattingWithPersonId) {
        Integer notificationId = mChatNotificationIdMap.get(chattingWithPersonId);
        if (notificationId != null) {
            mNotificationManager.cancel(notificationId);
        }
        this.mChattingWithPersonId = chattingWithPersonId;
    }

    /**
     * The count picks the plural form and fills it; each call replaces the previous unread-message
     * notification.
     */
    public void showMessageNotification(int unreadMessages) {
        Resources res = mContext.getResources();
        String content = res.getQuantityString(R.plurals.notification_unread_messages,
                unreadMessages, unreadMessages);

        Intent showMessageNotificationIntent =
                new Intent(mContext, NavigationUtil.getStartActivityClass(mCheckPermission));
        showMessageNotificationIntent.putExtra("NOTIFICATION_NEW_MESSAGES", true);
        showMessageNotificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Notification.Builder builder = getNotificationBuilder(showMessageNotificationIntent,
                content, false, false);
        builder.setAutoCancel(true);

        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, builder.build());
    }

    /**
     * Called when a chat notification is suppressed.
     */
    public interface ShowNotificationCallBack {
        void onShow();
    }
}
