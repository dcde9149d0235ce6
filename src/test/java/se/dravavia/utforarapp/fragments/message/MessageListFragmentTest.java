/*
 * Opens the message list, reads its single message and opens that message's attachment. It checks
 * the server's read flag, the local read state, the dialog body and the bytes written to the cache
 * file. The test body sets app and the @After method closes it.
 */
package se.dravavia.utforarapp.fragments.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * Messages from the organisation: listed, one read (the server is told), its attachment fetched and
 * opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {
    private LoggedInApp app;

    @After
    public void close() {
        app.close();
    }

    @Test
    public void messageIsReadAndItsAttachmentOpened() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        MessageListFragment screen = DrawerScreens.open(app.main, R.string.messages_title);
        ListView messages = screen.getView().findViewById(R.id.list);
        LoggedInApp.waitUntil(() -> messages.getCount() == 1);
        assertEquals("Välkommen", ((Message) messages.getItemAtPosition(0)).getSubject());

        // Clicking the message posts to its read endpoint; the test waits for the server's read
        // flag and then checks that the local copy reads as read as well.
        DrawerScreens.click(messages, m -> true);
        DrawerScreens.request(app.server, "POST", "/api/messages/m-1/read");
        LoggedInApp.waitUntil(() -> app.server.state().messages.get(0).read);
        assertTrue(app.component.dataManager().getMessage("m-1").isRead());
        Dialog dialog = DrawerScreens.dialog();
        assertEquals("Se bifogad rutin.", ((TextView) dialog.findViewById(R.id.body)).getText().toString());

        // The attachment is written to the cache directory as "temp." plus the extension
        // AttachmentConverter gives for text/plain. ShadowMediaPlayer gets media info for that
        // path, 1000 ms long with no preparation delay, before the click, so the playback that
        // opening starts can prepare.
        File opened = new File(app.main.getCacheDir(), "temp." + AttachmentConverter.getExtFromMime("text/plain"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(opened.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        dialog.findViewById(R.id.attachment_button).performClick();
        DrawerScreens.request(app.server, "GET", "/api/attachments/att-1");
        // The playback wrapper becomes visible once the attachment has been fetched and opened;
        // the file is then read back as UTF-8 and trimmed.
        LoggedInApp.waitUntil(() -> dialog.findViewById(R.id.playback_wrapper).getVisibility() == View.VISIBLE);
        assertEquals("Nyckelrutin: lämna nycklar i låsboxen.",
                new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8).trim());
    }
}
