package se.dravavia.utforarapp.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListFragment;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.StandInState;

/**
 * Chat with a colleague: a colleague's message pushed by the server is counted as unseen on the
 * colleague's row, read (and marked seen) in the conversation, answered; the answer shows as seen
 * once the colleague has read it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
    private LoggedInApp app;
    private StandInState server;

    @Before
    public void logIn() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        server = app.server.state();
        // Without push delivery, messages the server creates would not reach the app.
        DrawerScreens.deliverPushes(app.server);
    }

    /**
     * Closes the app after every test, including failed ones.
     */
    @After
    public void close() {
        app.close();
    }

    /**
     * Waits until some row's body equals the text, then returns that row; the wait matters because
     * messages arrive asynchronously.
     */
    private static View message(RecyclerView conversation, String text) {
        LoggedInApp.waitUntil(() -> DrawerScreens.rows(conversation).stream()
                .anyMatch(row -> text.contentEquals(((TextView) row.findViewById(R.id.body)).getText())));
        return DrawerScreens.row(conversation, R.id.body, text);
    }

    /**
     * Scans every posted notification and returns the content intent of the first one flagged as a
     * new chat message, or null if there is none yet.
     */
    private static Intent chatNotification(NotificationManager notifications) {
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            Intent intent = shadowOf(n.contentIntent).getSavedIntent();
            if (intent.getBooleanExtra("NOTIFICATION_NEW_CHAT_MESSAGE", false)) return intent;
        }
        return null;
    }

    @Test
    public void colleaguesMessageIsCountedReadAnsweredAndTheAnswerSeen() {
        RecyclerView colleagues = DrawerScreens.<ColleaguesListFragment>open(app.main, R.string.my_colleagues)
                .getView().findViewById(R.id.list_colleagues);
        // The list is loaded before the message is sent, so there is a row for the unseen badge to
        // appear on.
        LoggedInApp.waitUntil(() -> colleagues.getAdapter().getItemCount() > 0);

        server.colleagueSendsChat("p-bo", "p-anna", "Hej Anna");
        // The badge on the sender's row counts one unseen message.
        LoggedInApp.waitUntil(() -> "1".contentEquals(((TextView) DrawerScreens.row(colleagues, R.id.title, "Bo Ek")
                .findViewById(R.id.patch_count)).getText()));

        DrawerScreens.row(colleagues, R.id.title, "Bo Ek").findViewById(R.id.chat_icon).performClick();
        ChatListFragment chat = DrawerScreens.shown(app.main);
        RecyclerView conversation = chat.getView().findViewById(R.id.rv_chat);
        message(conversation, "Hej Anna");
        // Showing the message makes the app post it as seen; afterwards both the server's copy and
        // the local unseen count reflect that.
        DrawerScreens.request(app.server, "POST", "/api/chat/seen");
        assertTrue(server.chat.get(0).seen);
        assertEquals(0, app.component.dataManager().getUnSeenCount("p-bo").getCount());

        ((EditText) chat.getView().findViewById(R.id.edit_chat)).setText("Hej Bo");
        chat.getView().findViewById(R.id.iv_send_chat).performClick();
        // A fresh answer has not been read yet, so its seen marker is hidden.
        assertEquals(View.GONE, message(conversation, "Hej Bo").findViewById(R.id.seen).getVisibility());
        // The server stores the answer as the second chat entry, from "p-anna" to "p-bo".
        LoggedInApp.waitUntil(() -> server.chat.size() == 2);
        ChatMessageDto answer = server.chat.get(1);
        assertEquals("p-anna", answer.fromPersonnelId);
        assertEquals("p-bo", answer.toPersonnelId);

        // The colleague reading the answer is simulated by flipping the flag in the server state.
        answer.seen = true;
        // The test waits for this next message and then for the seen marker on the earlier answer
        // to become visible.
        server.colleagueSendsChat("p-bo", "p-anna", "Bra");
        message(conversation, "Bra");
        LoggedInApp.waitUntil(() -> message(conversation, "Hej Bo").findViewById(R.id.seen).getVisibility() == View.VISIBLE);
    }

    @Test
    public void messageWhileElsewhereIsNotifiedAndTheNotificationOpensTheConversation() {
        // No chat is open, so the app is expected to notify rather than show the message in place.
        server.colleagueSendsChat("p-cecilia", "p-anna", "Ring mig");
        NotificationManager notifications = (NotificationManager) app.main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously; the polling stops as soon as the flagged
        // intent exists.
        LoggedInApp.waitUntil(() -> chatNotification(notifications) != null);
        Intent open = chatNotification(notifications);
        assertEquals("p-cecilia", open.getStringExtra("SENDER_ID_IN_CHAT_NOTIFICATION"));

        ((BaseActivity) app.main).onNewIntent(open);
        // Handing the notification's intent to the main activity must bring up the conversation
        // with that sender.
        ChatListFragment chat = DrawerScreens.shown(app.main);
        message(chat.getView().findViewById(R.id.rv_chat), "Ring mig");
        // Opening from the notification also marks the message as seen on the server.
        DrawerScreens.request(app.server, "POST", "/api/chat/seen");
    }
}
