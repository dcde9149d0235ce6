/*
 * Maps a configuration name, case-insensitively, to a known app constant; unmatched names are
 * logged and mapped to UNKNOWN.
 */
package se.dravavia.utforarapp.utils.externalapp;

import java.util.Locale;

import timber.log.Timber;

enum ThirdPartyApp {
    UNKNOWN;

    public static ThirdPartyApp getValue(String desc) {
        try {
            return ThirdPartyApp.valueOf(desc.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            Timber.e("Unable to find a match. Returning UNKNOWN value", e);
            return UNKNOWN;
        }
    }
}
