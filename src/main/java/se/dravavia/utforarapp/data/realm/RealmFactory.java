/*
 * Opens the app's Android Realm databases: one app-wide store, one for action data and one per
 * session. All three are encrypted with the same key, which is kept in shared preferences. The
 * constructor loads or creates that key before building the app and action-data configurations.
 * The session configuration exists only after createOrRestoreSessionRealm runs, so getSessionRealm
 * and sessionTransaction depend on that call. Each instance getter deletes and recreates a file
 * that fails to open, and each transaction helper opens, runs and closes a realm in one call.
 */
package se.dravavia.utforarapp.data.realm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

import java.security.SecureRandom;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.ErrorReporter;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.di.app.ApplicationScope;

import timber.log.Timber;

@ApplicationScope
public final class RealmFactory {
    private Context mContext;
    /**
     * Null until createOrRestoreSessionRealm sets it, and replaced each time that method runs with
     * another session id.
     */
    private RealmConfiguration mSessionConfiguration;
    private final RealmConfiguration mAppConfiguration;
    private final RealmConfiguration mFailedRequestDataConfiguration;

    @Inject
    public RealmFactory(Context context) {
        mContext = context;

        // The key must exist before the configurations below are built, since both of them use it.
        final byte[] key = setupEncryptionKey();

        // Create app database
        mAppConfiguration = new RealmConfiguration.Builder()
                        .name("app.realm")
                        .encryptionKey(key)
                        .schemaVersion(AppSchemaModule.SCHEMA_VERSION)
                        .modules(new AppSchemaModule())
                        .deleteRealmIfMigrationNeeded()
                        .build();

        // As with the app store, a schema mismatch here deletes the file instead of migrating it,
        // so stored action data is lost.
        mFailedRequestDataConfiguration = new RealmConfiguration.Builder()
                .name("actiondata.realm")
                .encryptionKey(key)
                .schemaVersion(1)
                .modules(new ActionDataSchemaModule())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Sets the current session configuration as a side effect. Later getSessionRealm and
     * sessionTransaction calls target this session until this method is called again.
     */
    public Realm createOrRestoreSessionRealm(String activeSessionId) {
        mSessionConfiguration = getSessionConfiguration(activeSessionId);
        Timber.d("Opening or creating realm %s", mSessionConfiguration.getRealmFileName());
        return getSessionRealm();
    }

    private Realm getRealmInstance(RealmConfiguration realmConfiguration) {
        Realm realm;
        try {
            realm = Realm.getInstance(realmConfiguration);
        } catch (RealmFileException e) {
            // After reporting, the file is deleted and opened fresh, so its data is lost. A second
            // failure is not caught and propagates to the caller.
            ErrorReporter.reportError(e);
            Realm.deleteRealm(realmConfiguration);
            realm = Realm.getInstance(realmConfiguration);
        }
        return realm;
    }

    /**
     * The file name comes from the session id: id abc gives session-abc.realm. deleteAllRealms
     * rebuilds these names from SessionUser.getRealmName, so the two must match.
     */
    public RealmConfiguration getSessionConfiguration(String sessionId) {
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder()
                .name("session-" + sessionId + ".realm")
                .encryptionKey(mAppConfiguration.getEncryptionKey())
                .schemaVersion(5)
                .modules(new SessionSchemaModule())
                .deleteRealmIfMigrationNeeded();
        return configBuilder.build();
    }

    /**
     * Requires an earlier createOrRestoreSessionRealm call, since mSessionConfiguration starts out
     * null.
     */
    public Realm getSessionRealm() {
        return getRealmInstance(mSessionConfiguration);
    }

    public void sessionTransaction(Realm.Transaction transaction) {
        final Realm sessionRealm = getSessionRealm();
        executeTransaction(sessionRealm, transaction);
    }

    public Realm getFailedRequestDataRealm() {
        return getRealmInstance(mFailedRequestDataConfiguration);
    }

    public void actionDataTransaction(Realm.Transaction transaction) {
        final Realm failedRequestDataRealm = getFailedRequestDataRealm();
        executeTransaction(failedRequestDataRealm, transaction);
    }

    public Realm getAppRealm() {
        return getRealmInstance(mAppConfiguration);
    }

    public void appTransaction(Realm.Transaction transaction) {
        final Realm appRealm = getAppRealm();
        executeTransaction(appRealm, transaction);
    }

    /**
     * Closing in finally releases the instance whether the transaction commits or throws. On an
     * exception, Realm cancels the write and rethrows it.
     */
    private void executeTransaction(Realm realm, Realm.Transaction transaction) {
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    private byte[] setupEncryptionKey() {
        final SharedPreferences sharedPref = mContext.getSharedPreferences("REALM_FACTORY", Context.MODE_PRIVATE);
        byte[] encryptionKey = getRealmKey(sharedPref);
        // An empty array means no key was saved, so on first run a new key is generated and
        // stored.
        if (encryptionKey.length == 0) {
            encryptionKey = generateKey();
            saveRealmKey(sharedPref, encryptionKey);
        }
        return encryptionKey;
    }

    public byte[] generateKey() {
        // Realm requires an encryption key of exactly 64 bytes.
        final byte[] realmKey = new byte[64];
        new SecureRandom().nextBytes(realmKey);
        return realmKey;
    }

    private byte[] getRealmKey(SharedPreferences sharedPref) {
        final String encKey = sharedPref.getString("REALM_KEY", null);
        if (encKey != null) {
            return Base64.decode(encKey, Base64.DEFAULT);
        }
        // The empty array is the signal setupEncryptionKey checks for a missing key.
        return new byte[]{};
    }

    private void saveRealmKey(SharedPreferences sharedPref, byte[] encryptionKey) {
        // apply writes to disk asynchronously, and the constructor uses the in-memory key right
        // away without waiting for that write.
        sharedPref.edit().putString("REALM_KEY", Base64.encodeToString(encryptionKey, Base64.DEFAULT)).apply();
    }

    /**
     * Session files are found through the SessionUser rows in the app store, so the store is read
     * before its own file is deleted. It is closed first because Realm refuses to delete a file
     * that still has open instances.
     */
    public void deleteAllRealms() {
        final Realm realm = getAppRealm();
        final List<SessionUser> sessionUsers = realm.where(SessionUser.class).findAll();
        for (SessionUser sessionUser : sessionUsers) {
            RealmConfiguration configuration = getSessionConfiguration(sessionUser.getRealmName());
            Realm.deleteRealm(configuration);
        }
        realm.close();
        Realm.deleteRealm(mAppConfiguration);
    }
}
