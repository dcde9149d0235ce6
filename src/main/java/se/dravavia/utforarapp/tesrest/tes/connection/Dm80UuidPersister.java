/*
 * Keeps a map from server URL to DM80 UUID in a JSON file that is loaded once, when the singleton
 * is built, and rewritten whole after every add or remove. init must run before getInstance, which
 * otherwise returns null; calling init again replaces the instance and reloads the file.
 */
package se.dravavia.utforarapp.tesrest.tes.connection;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

import se.dravavia.utforarapp.tesrest.Preconditions;

import timber.log.Timber;

public class Dm80UuidPersister {

    /**
     * Set only by init and replaced on every init call.
     */
    private static Dm80UuidPersister sInstance;

    /**
     * Keyed by server URL, kept in insertion order and serialized with Gson.
     */
    private LinkedTreeMap<String, String> mUrlToUUidMap;
    private static final String SAVE_FILE = "tes_app_save_file.txt";

    private final File mSaveFile;


    public static void init(String filePath) {

        // The save file sits directly inside the given directory.
        sInstance = new Dm80UuidPersister(filePath + "/" + SAVE_FILE);

    }

    public static synchronized Dm80UuidPersister getInstance() {
        return sInstance;
    }

    private Dm80UuidPersister(String fullPathFileName) {

        mSaveFile = new File(fullPathFileName);

        Type type = new TypeToken<LinkedTreeMap<String, String>>() {}.getType();

        try {
            // A missing or unreadable file gives an empty string, for which Gson returns null, and
            // malformed JSON is swallowed, so both cases start from an empty map.
            mUrlToUUidMap = new Gson().fromJson(readFile(), type);
        } catch (JsonSyntaxException e) {

        }

        if (mUrlToUUidMap == null) {

            mUrlToUUidMap = new LinkedTreeMap<>();

        }
    }

    private String readFile() {

        StringBuilder text = new StringBuilder();

        // Lines are joined without separators; a read error keeps whatever was read before it.
        try (BufferedReader br = new BufferedReader(new FileReader(mSaveFile))) {
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
        }
        catch (IOException e) {

        }

        return text.toString();

    }

    public synchronized void add(String dm80uuid, String url) throws IOException {
        Preconditions.notNull(dm80uuid, "dm80uuid");
        Preconditions.notNull(url, "url");
        // An existing URL has its UUID replaced.
        mUrlToUUidMap.put(url, dm80uuid);

        writeMap();
    }

    private void writeMap() throws IOException {
        // The file is deleted and recreated before each write; write errors are only logged, so
        // add and remove return normally after a failed write.
        mSaveFile.delete();
        try {
            mSaveFile.createNewFile();

            Gson gson = new Gson();

            try (FileOutputStream fOut = new FileOutputStream(mSaveFile);
                 OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut)) {
                myOutWriter.append(gson.toJson(mUrlToUUidMap));
            }
        } catch (IOException e) {

            Timber.e("Could not write to save file!");

        }
    }

    public synchronized void remove(String url) throws IOException {
        Preconditions.notNull(url, "url");
        // An unknown URL leaves the map as it was, but the file is still rewritten.
        mUrlToUUidMap.remove(url);

        writeMap();

    }

    public synchronized String getUuid(String url){

        // Returns null for a URL that has no stored UUID.
        return mUrlToUUidMap.get(url);

    }

}
