/*
 * Declares the schema of the app-wide Realm database (session users, firmware versions and stored
 * features) and its version number, which RealmFactory passes to the app configuration. The nested
 * migration upgrades a version 1 schema by creating the StoredFeature table and adding two
 * StoredFeature lists to SessionUser. It then checks that its steps reached the version Realm
 * asked for.
 */
package se.dravavia.utforarapp.data.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.annotations.RealmModule;

import se.dravavia.utforarapp.data.models.FirmwareVersion;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.data.models.StoredFeature;

@RealmModule(classes = { SessionUser.class, FirmwareVersion.class, StoredFeature.class })
public class AppSchemaModule {
    // Raise this whenever the classes in this module change. migrate rejects any old version at or
    // above this value.
    public static final int SCHEMA_VERSION = 4;

    public static class Migration implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // DynamicRealm exposes an editable schema
            if (oldVersion >= SCHEMA_VERSION) {
                throw new RuntimeException("Seems like someone migrated this without bumping the SCHEMA_VERSION");
            }

            final RealmSchema schema = realm.getSchema();
            // Migrate from version 1: add StoredFeature and the feature lists on SessionUser
            if (oldVersion == 1) {
                final RealmObjectSchema storedFeatureSchema = schema.create("StoredFeature");
                storedFeatureSchema.addField("StoredFeature", String.class, FieldAttribute.PRIMARY_KEY);
                schema.get("SessionUser").addRealmListField("enabledFeatures", storedFeatureSchema);
                schema.get("SessionUser").addRealmListField("disabledFeatures", storedFeatureSchema);
                oldVersion++;
            }

            // An old version with no matching step passes through unchanged and throws here unless
            // it already equals newVersion.
            if (oldVersion != newVersion) {
                throw new RuntimeException("Some weird migration going on, old version should match new version after migration");
            }
        }
    }
}
