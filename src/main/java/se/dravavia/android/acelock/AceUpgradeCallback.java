package se.dravavia.android.acelock;

import se.dravavia.android.acelock.types.AceUpgradeError;

/**
 * Events of an {@link AceUpgrade}.
 */
public interface AceUpgradeCallback {
    /** Notifications are enabled; performUpgrade may be called. */
    void onConnected();

    void onDisconnected();

    /** @param progress share of the firmware sent, from 0 to 1 */
    void onTransferProgress(double progress);

    void onUpgradeComplete();

    void onUpgradeFailed(AceUpgradeError error);
}
