/*
 * Sends data off the device on background threads. sendMessage turns a Bundle into a Firebase
 * upstream message, and sendLogFile uploads the local log file to an FTP server whose connection
 * details arrive as JSON. Both methods store their AsyncTask in the shared sendTask field and
 * clear it in onPostExecute, so the field holds only the task started most recently. Message ids
 * come from ccsMsgId and rise by one per message within one MessageSender instance.
 */
package se.dravavia.utforarapp.background.asynctasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONObject;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.utils.CalendarUtil;

import timber.log.Timber;

public class MessageSender {
    /**
     * The counter starts at 0, so the first message id is "1", then "2", and so on; AtomicInteger
     * keeps the ids unique when tasks run at the same time.
     */
    AtomicInteger ccsMsgId = new AtomicInteger();
    AsyncTask<Void, Void, String> sendTask;
    private static final String TAG = "MessageSender";


    public void sendMessage(final Bundle data) {

        sendTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = "";
                String messageId = Integer.toString(ccsMsgId.incrementAndGet());
                Timber.d("messageid: %s", messageId);

                FirebaseMessaging fm = FirebaseMessaging.getInstance();

                RemoteMessage.Builder builder = new RemoteMessage.Builder("YOUR_SENDER_ID@gcm.googleapis.com")
                        .setMessageId(messageId);
                // Bundle.getString returns null for values that are not Strings, so only String
                // entries carry a value into the message.
                for (String key : data.keySet()) {
                    builder.addData(key, data.getString(key));
                }

                RemoteMessage message = builder.build();
                fm.send(message);

                Timber.d("After gcm.send successful, data is %s", data);
                result = "Sent message ID: " + messageId;
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                sendTask = null;
                Timber.d("onPostExecute: result: %s", result);
            }
        };
        sendTask.execute(null, null, null);
    }

    /**
     * data must hold a "log" entry whose value is a JSON object string with host, username,
     * password and folder, and optionally port.
     */
    public void sendLogFile(final Map<String, String> data, final ApplicationSettings applicationSettings) {

        sendTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                sendLogToServer(data, applicationSettings);
                return "Sent";
            }

            @Override
            protected void onPostExecute(String result) {
                sendTask = null;
            }
        };
        sendTask.execute(null, null, null);
    }

    private void sendLogToServer(Map<String, String> data, ApplicationSettings applicationSettings) {
        try {
            JSONObject d = new JSONObject(data.get("log"));

            String host = d.getString("host");
            String username = d.getString("username");
            String password = d.getString("password");
            String directory = d.getString("folder");
            // Stays 21, the standard FTP control port, when "port" is missing or is not a number.
            Integer port = 21;
            try {
                String portAsString = d.getString("port");
                port = Integer.parseInt(portAsString);
            } catch (Exception e) {
                Timber.d("Parse port failed");
            }

            File toLogFile;
            File sdCard = Environment.getExternalStorageDirectory();
            File fromLogFile = new File(sdCard, "LogFile.txt");

            // The upload name carries the phone number and the current date and time, so logs from
            // different devices and moments can be told apart on the server.
            toLogFile = new File(sdCard, "LogFile_" + applicationSettings.getPhoneNumber() + "_" + CalendarUtil.getDateAndTimeString() + ".txt");

            // If LogFile.txt does not exist, nothing is renamed and opening toLogFile below
            // throws; the inner catch logs this, and nothing is deleted.
            fromLogFile.renameTo(toLogFile);
            FTPClient con = new FTPClient();
            BufferedInputStream buffIn = null;
            boolean stored = false;

            try {
                con.connect(host, port);
                if (!con.login(username, password)) {
                    throw new IOException("FTP login failed");
                }
                con.type(FTPClient.BINARY_FILE_TYPE);
                con.changeWorkingDirectory(directory);
                buffIn = new BufferedInputStream(new FileInputStream(toLogFile));

                // Passive mode makes the client open the data connection itself; it is set before
                // storeFile so that it applies to this transfer.
                con.enterLocalPassiveMode();
                stored = con.storeFile(toLogFile.getName(), buffIn);
            } catch (Exception e) {
                Timber.d(e, "Exception");
            } finally {
                if (buffIn != null) {
                    try {
                        buffIn.close();
                    } catch (IOException e) {
                        Timber.e(e, "Failed closing buffIn");
                    }
                }
                try {
                    con.logout();
                    con.disconnect();
                } catch (Exception e) {
                    Timber.e(e, "Failed disconnecting from ftp");
                }
            }

            try {
                // The renamed file is removed only after storeFile reports success, so a failed
                // upload leaves it on external storage.
                if (stored) {
                    toLogFile.delete();
                }
            } catch (Exception e) {
                Timber.e(e, "Failed deleting toLogFile");
            }
        } catch (Exception e) {
            Timber.e(e, "exception");
        }

    }

}
