/*
 * Sends one string to a fixed host and port over a plain TCP socket on a background thread. The
 * string is written once with writeUTF, and then the optional AsyncResponse callback is told. The
 * socket stays open for five more seconds before everything is closed, and the task always returns
 * null.
 */
package se.dravavia.utforarapp.background.asynctasks;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import timber.log.Timber;

public class MmpMessageSender extends AsyncTask<String, Void, String> {
    private static String ADDRESS = "mmp.example";
    private static int PORT = 5228;

    private AsyncResponse callback = null;

    /**
     * Must be set before execute; the callback runs on the worker thread, not the UI thread.
     */
    public void setCallback(AsyncResponse callback) {
        this.callback = callback;
    }

    public interface AsyncResponse {
        /**
         * Called whenever the executor is finished with sending data
         */
        void OnSendCompleted();
    }

    @Override
    protected String doInBackground(String... params) {
        Socket socket = null;
        DataOutputStream dataOutputStream = null;

        try {
            Timber.d("Try to connect to MMP");
            socket = new Socket(ADDRESS, PORT);
            Timber.d("Connected to MMP");
            dataOutputStream = new DataOutputStream(socket.getOutputStream());

            // writeUTF sends a two-byte length followed by modified UTF-8, so the receiver must
            // read the same framing. Text longer than 65535 encoded bytes throws and ends up in
            // the catch.
            dataOutputStream.writeUTF(params[0]);
            dataOutputStream.flush();

            // Reached only after a successful write and flush; any earlier failure skips the
            // callback entirely.
            if (callback != null)
                callback.OnSendCompleted();
            // Keep the connection open for a while before closing it
            Thread.sleep(5000);

        } catch (Exception e) {
            Timber.e("Exception when connecting to MMP");

        } finally {
            if (socket != null) {
                try {
                    Timber.d("Close Socket");
                    socket.close();
                } catch (IOException e) {
                    Timber.e("Close socket failed");
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    Timber.e("Close dataOutputStream");
                }
            }
        }
        return null;
    }
}
