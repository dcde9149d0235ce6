/*
 * Gathers a person's key number, gate code and the worst battery status of their gate and personal
 * locks, then fills a key-info view and decides what part of it to show. The constructor derives
 * the two battery fields from the person's locks and gets the settings from the app's static
 * component. showKeyInfo later uses that state to choose which rows and icons are visible.
 */
package se.dravavia.utforarapp.views.models;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;

public class KeyInfo {
    private String mKey;
    private String mGateKey;
    /**
     * Status of the non-gate lock with installation type 1 that has the highest ordinal. This is
     * null when the person has no such lock.
     */
    private LockDto.BatteryStatus mPersonalBattery;
    /**
     * Highest-ordinal status among the person's gate locks; null when there are none.
     */
    private LockDto.BatteryStatus mGateBattery;

    /**
     * Queried for isPncMode to choose which format string labels the gate code.
     */
    private final ApplicationSettings mApplicationSettings;

    public KeyInfo(Person person) {
        // Only touches the two battery fields, so it can run before the codes are read.
        getWorstLockBatteries(person.getLocks());

        mKey = person.getKeyInfo();
        mGateKey = person.getDoorCode();

        mApplicationSettings = TESApp.staticComponent().applicationSettings();
    }

    /**
     * Populates and toggles visibility of the key info view-container
     * @returns whether the key info view-container has at least 1 info key or not
     * */
    public boolean showKeyInfo(Context context, View view) {
        View keyInfo = view.findViewById(R.id.key_info);
        TextView keyView = (TextView) view.findViewById(R.id.key_nbr);
        TextView gateKeyView = (TextView) view.findViewById(R.id.gate_key);
        ImageView personalLock = (ImageView) view.findViewById(R.id.lock_icon);
        ImageView gateLock = (ImageView) view.findViewById(R.id.lock_gate_icon);

        keyView.setText(Html.fromHtml(String.format(context.getString(R.string.key_nbr), mKey)));
        // In PNC mode the second row is formatted with the key_info string instead of gate_nbr.
        if(mApplicationSettings.isPncMode()) {
            gateKeyView.setText(Html.fromHtml(String.format(context.getString(R.string.key_info), mGateKey)));
        } else {
            gateKeyView.setText(Html.fromHtml(String.format(context.getString(R.string.gate_nbr), mGateKey)));
        }

        // The container starts hidden. Each check below makes it visible if its row has a code or
        // a battery status, so its final visibility means at least one row is shown.
        keyInfo.setVisibility(View.GONE);

        // A row is hidden only when it has neither text nor a battery status; a battery status
        // alone keeps the row even with an empty code.
        if(TextUtils.isEmpty(mGateKey) && mGateBattery == null) {
            gateKeyView.setVisibility(View.GONE);
        } else {
            keyInfo.setVisibility(View.VISIBLE);
            gateKeyView.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mKey) && mPersonalBattery == null) {
            keyView.setVisibility(View.GONE);
        } else {
            keyInfo.setVisibility(View.VISIBLE);
            keyView.setVisibility(View.VISIBLE);
        }

        // If any info is available we want to show it
        if(keyInfo.getVisibility() == View.VISIBLE) {
            // Icons are set only when the container is shown, and each icon that lacks a battery
            // status is hidden.
            showLockIcons(personalLock, gateLock);

            keyView.setText(Html.fromHtml(String.format(context.getString(R.string.key_nbr), mKey)));

            if(mApplicationSettings.isPncMode()) {
                gateKeyView.setText(Html.fromHtml(String.format(context.getString(R.string.key_info), mGateKey)));
            } else {
                gateKeyView.setText(Html.fromHtml(String.format(context.getString(R.string.gate_nbr), mGateKey)));
            }
            return true;
        }

        return false;
    }

    /**
     * Display the lock-battery icons for both gate lock and personal lock.
     * If any battery info is missing we will hide it instead of showing an unknown.
     * @param personalLock Personal lock battery icon
     * @param gateLock Gate lock battery icon
     * */
    private void showLockIcons(ImageView personalLock, ImageView gateLock) {
        if(mPersonalBattery != null) {
            LockIcon.setLockStatusIcon(mPersonalBattery, personalLock, LockIcon.NORMAL);
        } else {
            personalLock.setVisibility(View.GONE);
        }

        if(mGateBattery != null) {
            LockIcon.setLockStatusIcon(mGateBattery, gateLock, LockIcon.GATE);
        } else {
            gateLock.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the status with the highest ordinal for each group of locks. Example: gate locks with
     * statuses at ordinals 1 and 3 leave mGateBattery at the ordinal-3 constant. A null list
     * leaves both fields null.
     */
    private void getWorstLockBatteries(List<LockInfo> lockInfos) {
        if (lockInfos != null) {
            for (LockInfo lock : lockInfos) {
                LockDto.BatteryStatus status = lock.getBattStatus();

                // Gate locks are checked first, so a gate lock never counts toward the personal
                // battery, whatever its installation type.
                if (lock.isGateLock()) {
                    if (mGateBattery == null || status.ordinal() > mGateBattery.ordinal()) {
                        mGateBattery = status;
                    }
                } else if (lock.getInstallationType() == 1) {
                    if (mPersonalBattery == null || status.ordinal() > mPersonalBattery.ordinal()) {
                        mPersonalBattery = status;
                    }
                }
            }
        }
    }
}
