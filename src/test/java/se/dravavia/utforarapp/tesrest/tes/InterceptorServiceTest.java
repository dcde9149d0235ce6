/*
 * Starts a server from a copy of the seed with dm80Only set and logs in against it. A TES call,
 * getSchedule, must then be refused inside the app, with the server's recorded request count
 * unchanged. A DM80 call, getAlarms, must still be sent and answered.
 */
package se.dravavia.utforarapp.tesrest.tes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.StandInConnection;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InterceptorServiceTest {

    @Test
    public void dm80OnlyLoginRefusesTesCallsBeforeTheyAreSentAndPassesDm80Calls() throws Exception {
        // The temporary seed is deleted in the finally block even when an assertion fails.
        Path seed = Files.createTempFile("standin-dm80only", ".json");
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/standin.json")) {
            // The replace needs the exact text "dm80Only": false in the resource; if the spacing
            // differs nothing changes and the isDm80Only check fails.
            Files.writeString(seed, new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"dm80Only\": false", "\"dm80Only\": true"));
        }
        try (StandInServer server = StandInServer.start(seed)) {
            TESApp.staticComponent().applicationSettings().setConnectionSettings("Testtelefon", LoggedInApp.PHONE, server.address(),
                    server.port(), Connection.Transport.DEFAULT, "", 10000, Connection.Transport.DEFAULT);
            Connection connection = StandInConnection.open();
            LoggedInConnectionState in = StandInConnection.logIn(connection, "anna", "anna123");
            assertTrue(in.isDm80Only());
            // Snapshot of the requests recorded through login; later checks compare against it.
            int sent = server.requests.size();

            RuntimeException refused = assertThrows(RuntimeException.class,
                    () -> in.getTesService().getSchedule(in.getToken(), "d-north").blockingFirst());
            // The refusal comes as the cause of the RuntimeException that blockingFirst throws.
            assertTrue(refused.getCause().getMessage().startsWith("This is DM80 only"));
            assertEquals(sent, server.requests.size());

            assertNotNull(in.getTesService().getAlarms(in.getToken(), "d-north").blockingFirst());
            // The first request after the snapshot must be /api/alarms.
            assertEquals("/api/alarms", server.requests.get(sent).path);
            connection.cleanup();
        } finally {
            Files.delete(seed);
        }
    }
}
