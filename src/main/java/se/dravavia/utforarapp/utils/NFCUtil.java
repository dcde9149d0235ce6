package se.dravavia.utforarapp.utils;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import java.util.Locale;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Person;

/**
 * Helpers for NFC tags: tag ids as hex text, matching them against a person's RFID tags, and
 * reading the one-time password a Yubico key sends as an NDEF link.
 */
public final class NFCUtil {

    private static final String YUBICO_HOST = "yubico.com";

    private NFCUtil() {
    }

    /**
     * Upper-case hex with two digits per byte, in the tag's byte order: {0x04, 0xA1} gives "04A1".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format(Locale.ROOT, "%02X", b));
        }
        return hex.toString();
    }

    /**
     * Matches the way DataManager looks persons up by tag: either RFID field, ignoring case, with or
     * without the care app suffix. A missing person or tag never matches.
     */
    public static boolean isMatchingTag(Person person, String tagId) {
        if (person == null || tagId == null || tagId.isEmpty()) {
            return false;
        }
        return matches(person.getRFID(), tagId) || matches(person.getRFIDSecond(), tagId);
    }

    private static boolean matches(String registered, String tagId) {
        return registered != null && (registered.equalsIgnoreCase(tagId)
                || registered.equalsIgnoreCase(tagId + DataManager.CARE_APP_RFID_SUFFIX));
    }

    /**
     * Returns the one-time password from a Yubico key's NDEF link (the text after the last '/' or
     * '#', as in ".../neo/#cccc..."), or null when the intent carries no such link.
     */
    public static String getYubicoData(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null) {
            return null;
        }
        for (Parcelable message : messages) {
            for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                Uri uri = record.toUri();
                if (uri != null && uri.getHost() != null && uri.getHost().endsWith(YUBICO_HOST)) {
                    String link = uri.toString();
                    String otp = link.substring(Math.max(link.lastIndexOf('/'), link.lastIndexOf('#')) + 1);
                    if (!otp.isEmpty()) {
                        return otp;
                    }
                }
            }
        }
        return null;
    }
}
