/*
 * Reasons passed to AceUpgradeCallback.onUpgradeFailed.
 */
package se.dravavia.android.acelock.types;

public enum AceUpgradeError {
    INVALID_COMMAND, INVALID_FW_SIZE, FW_WRITE_OVERFLOW, BAD_TRANSFER_CRC, BAD_FLASH_CRC, NO_VALID_FW,
    INVALID_RESPONSE
}
