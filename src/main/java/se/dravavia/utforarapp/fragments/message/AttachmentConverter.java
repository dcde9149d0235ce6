/*
 * Decodes an attachment's Base64 data into a file in the app's cache directory, taking the file
 * extension from the attachment's MIME type. saveAttachmentToTempFile returns that file, or null
 * when any step throws.
 */
package se.dravavia.utforarapp.fragments.message;

import android.content.Context;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.models.Attachment;

import timber.log.Timber;

public class AttachmentConverter {
    private Context mContext;

    @Inject
    public AttachmentConverter(Context context) {
        mContext = context;
    }

    /*
     * Helpers
     */
    public static String getExtFromMime(final String mime_type) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mime_type);
    }

    public String getAttachmentPath() {
        return mContext.getCacheDir().getPath();
    }

    public File saveAttachmentToTempFile(Attachment a) {
        File file;

        try {
            // Every call uses the same "temp" base name, so a later save with the same extension
            // replaces the earlier file.
            file = new File(getAttachmentPath() + "/temp." + getExtFromMime(a.getContentType()));
            Timber.v("Saving file to %s", file.getPath());

            // The stream below opens in append mode, so removing an existing file first keeps old
            // bytes from coming before the new data.
            if (file.exists()) {
                file.delete();
            }

            // Delete once the JVM terminates
            file.deleteOnExit();

            // Create fileOutputStream
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);

            try {
                byte[] decodedData = Base64.decode(a.getData(), Base64.DEFAULT);
                fileOutputStream.write(decodedData);
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            Timber.w(e, "Couldn't save file");
            return null;
        }

        return file;
    }
}
