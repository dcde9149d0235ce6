/*
 * Downloads an app package on a background thread and reports the outcome through
 * DownloadAppCallback. doInBackground builds the file name from the version with VersionLoader,
 * appends it to the base URL, creates or empties the download folder and streams the response into
 * it. onPostExecute then confirms the file is in the folder before reporting success. Progress,
 * failure and file-not-found callbacks run on the worker thread; success runs from onPostExecute.
 */
package se.dravavia.utforarapp.background.asynctasks;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import se.dravavia.utforarapp.managers.upgrade.VersionLoader;

import timber.log.Timber;

public class AppDownloader extends AsyncTask<String, String, String> {

    /**
     * When this folder already exists, every file in it is deleted before a new download is
     * written.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/appdownload/";
    private DownloadAppCallback mCallback;

    public AppDownloader(DownloadAppCallback downloadAppCallback) {
        mCallback = downloadAppCallback;
    }

    /**
     * sUrl[0] is the base URL, and the file name is appended to it directly, so any separator must
     * already be at its end. sUrl[1] is the raw version that VersionLoader turns into a name.
     * Returns the file name on success and null on failure.
     */
    @Override
    protected String doInBackground(String... sUrl) {
        String urlString = sUrl[0];
        String appVersion = sUrl[1];
        VersionLoader loader = new VersionLoader();
        appVersion = loader.getVersionName(appVersion);
        String fileName = loader.getApkName(appVersion);
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(urlString.concat(fileName));
            URLConnection conection = url.openConnection();
            conection.connect();

            // getContentLength gives -1 when the server sends no length; progress is then never
            // reported.
            int lenghtOfFile = conection.getContentLength();

            input = new BufferedInputStream(url.openStream());
            File path = getPath();
            if (!path.exists()) {
                path.mkdirs();
            } else {
                deleteAllfiles();
            }
            File file = new File(path, fileName);
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;

            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                if (lenghtOfFile > 0) {
                    // Percent done from the bytes read so far; for example, 1024 of 4096 bytes
                    // gives 102400 / 4096 = 25. total is a long, so total * 100 does not overflow
                    // for large files.
                    mCallback.onProgressUpdate((int) ((total * 100) / lenghtOfFile));
                }
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            return fileName;

        } catch (FileNotFoundException fnfe) {
            fileName = null;
            mCallback.onFileNotFound();
        } catch (Exception e) {
            Timber.e(e, "exception when download");
            fileName = null;
            mCallback.onFailure();
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
        return fileName;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result means a failure callback was already sent from doInBackground.
        if (result != null) {
            if (fileExists(result)) {
                mCallback.onSuccess(result);
            } else {
                mCallback.onFailure();
            }
        }
    }

    /**
     * Matches the name against a listing of the folder; a missing or unreadable folder makes
     * listFiles return null, which counts as not found.
     */
    private boolean fileExists(String filename) {
        File path = getPath();
        File listfiles[] = path.listFiles();
        if (listfiles != null) {
            for (int i = 0; i < listfiles.length; i++) {
                String file = listfiles[i].getName();
                if (file.equals(filename)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void deleteAllfiles() {
        File path = getPath();
        File listOfFiles[] = path.listFiles();
        if (listOfFiles != null && listOfFiles.length > 0) {
            for (File aListOfFiles : listOfFiles) {
                aListOfFiles.delete();
            }
        }
    }

    private File getPath() {
        return new File(DOWNLOAD_PATH);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface DownloadAppCallback {
        void onSuccess(String result);

        void onProgressUpdate(int result);

        void onFailure();

        void onFileNotFound();
    }
}
