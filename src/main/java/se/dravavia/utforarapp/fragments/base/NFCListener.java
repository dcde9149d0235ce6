package se.dravavia.utforarapp.fragments.base;

/**
 * Interface for a class to receive NFC events. Register through {@link BaseContract#setNFCListener}
 */
public interface NFCListener {
    void onNfcTagScanned(String tagId);
    /**
     * Separate callback for Yubico tags. It receives an otp string rather than a tag id.
     */
    void onYubicoTagScanned(String otp);
}
