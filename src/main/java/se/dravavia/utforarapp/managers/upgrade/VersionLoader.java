package se.dravavia.utforarapp.managers.upgrade;

import android.text.TextUtils;

import timber.log.Timber;

/**
 * Parses and compares dotted version strings such as "5.7.2-DEBUG" or "5.7.2 rev 12".
 * compareVersions returns one of the constants below.
 */
public class VersionLoader {
    public static final int VERSION_OLDER = -1;
    public static final int VERSION_NEWER = 1;
    public static final int VERSION_ERROR = 2;
    public static final int VERSION_EQUAL = 0;

    public String getVersionName() {
        // The built-in name with its suffix cut off, so callers get "5.7.2".
        return getVersionName("5.7.2-DEBUG");
    }

    public String getRevision() {
        return "b7b1df2e8";
    }

    public int getVersionCode() {
        return 50702;
    }

    public String stripRevision(String version) {
        if (version != null) {
            final String revId = "rev";
            // A match at index 0 is ignored, so a string starting with "rev" comes back unchanged.
            // The match is case-sensitive and may fall inside another word.
            int i = version.indexOf(revId);
            if (i > 0)
                version = version.substring(0, i).trim();
        }

        return version;
    }

    /**
     * Returns the part of the version before the first dash, or the version
     * without a trailing revision when it has no dash.
     */
    public String getVersionName(String version) {
        if (version != null) {
            // Drop any suffix after the first dash
            final String revId = "-";
            // A dash at index 0 is not treated as a separator.
            int i = version.indexOf(revId);
            if (i > 0)
                version = version.substring(0, i);
            else    // No dash, strip a trailing revision instead
                version = stripRevision(version);
        }

        return version;
    }

    /**
     * Returns 0 when there is no revision and -1 when it is not an integer.
     */
    public int getRevision(String version) {
        int nrev = 0;
        if (version != null) {
            final String revId = "rev";
            int i = version.indexOf(revId);
            if (i > 0) {
                String c = version.substring(i, version.length());
                // Exactly two tokens are required. "5.7.2 rev 12" yields 12, while "rev12" or "rev
                // 12 x" stay at 0.
                String[] sRev = c.split("\\s+");
                if (sRev.length == 2) {
                    try {
                        nrev = Integer.parseInt(sRev[1]);
                    } catch (NumberFormatException nfe) {
                        Timber.e(nfe, "Failed getting revision");
                        nrev = -1;
                    }
                }
            }
        }
        return nrev;
    }

    /**
     * Only the part kept by getVersionName is checked, so "5.7.2-DEBUG" passes here but fails
     * isVersionValid.
     */
    public boolean isVersionNameValid(String version) {
        String versionName = getVersionName(version);
        if (versionName == null) {
            return false;
        } else {
            return containsOnlyDigitsAndDots(versionName);
        }
    }

    public boolean isVersionValid(String version) {
        return containsOnlyDigitsAndDots(version);
    }

    private boolean containsOnlyDigitsAndDots(String version) {
        // Null and empty are rejected. Dots must sit between digit runs, so ".5", "5." and "5..7"
        // fail.
        return !TextUtils.isEmpty(version) && version.matches("[0-9]+(\\.[0-9]+)*");
    }

    public int compareVersionWithManifest(String newVersion) {
        // The built-in name is the current side, so 1 means newVersion is newer.
        String currVersion = getVersionName().toString();
        return compareVersions(currVersion, newVersion);
    }

    /**
     * @param currVersion
     * @param newVersion
     * @return 1 The new version is newer than the current version
     *         -1 The new version is older than the current version
     *         0 The versions are equal
     *         2 At least one of the versions are not correctly formatted
     *           and we can't say which one is greater.
     */
    public int compareVersions(String currVersion, String newVersion) {
        int result = VERSION_EQUAL;

        // Any invalid side yields VERSION_ERROR and skips all parsing below.
        if (!isVersionNameValid(currVersion) || !isVersionNameValid(newVersion)) {
            result = VERSION_ERROR;
        }

        if (result != VERSION_ERROR) {
            getRevision(newVersion);
            newVersion = getVersionName(newVersion);
            currVersion = getVersionName(currVersion);

            // split into parts
            String[] vals1 = currVersion.split("\\.");
            String[] vals2 = newVersion.split("\\.");

            // Set index to first non-equal ordinal or length of shortest version string
            int i = 0;
            while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
                i++;
            }
            // compare first non-equal ordinal number
            if (i < vals1.length && i < vals2.length) {
                try {
                    // New is compared against current, so a larger new part gives 1. A part too
                    // large for an int throws and leaves VERSION_EQUAL.
                    int cmprr = Integer.valueOf(vals2[i]).compareTo(Integer.valueOf(vals1[i]));
                    result = Integer.signum(cmprr);
                }
                catch (NumberFormatException e) {
                    Timber.e(e,"VersionLoader error");
                }
            } else {
                // the strings are equal or one string is a substring of the other
                result = Integer.signum(vals2.length - vals1.length);
            }
        }

        return result;
    }

    public String getApkName(String version) {
        // The version is inserted as given, e.g. "5.7.2" gives "TESApp_5.7.2.apk".
        return "TESApp_" + version + ".apk";
    }
}
