// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

/**
 * Which Realm to open. The name picks the in-memory store; the key is kept for callers that reuse it. Schema
 * version, modules and the migration policy have nothing to act on in memory.
 */
public class RealmConfiguration {
    private final String mName;
    private final byte[] mEncryptionKey;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mEncryptionKey = builder.mEncryptionKey;
    }

    public String getRealmFileName() {
        return mName;
    }

    public byte[] getEncryptionKey() {
        return mEncryptionKey;
    }

    public static class Builder {
        private String mName = "default.realm";
        private byte[] mEncryptionKey;

        public Builder name(String filename) {
            mName = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            mEncryptionKey = key;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
