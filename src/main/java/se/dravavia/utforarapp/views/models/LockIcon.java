/*
 * Chooses and shows the drawable for a lock's battery status from one of three icon sets.
 * setLockStatusIcon asks getMap for the status-to-drawable map of the given set, then looks up the
 * icon for the status and makes the view visible. KeyInfo uses the NORMAL and GATE sets.
 */
package se.dravavia.utforarapp.views.models;

import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.R;

public class LockIcon {
    /**
     * These values only select an icon set through getMap's switch; they are not resource ids.
     */
    public static final int NORMAL = 236;
    public static final int MED = 354;
    public static final int GATE = 516;

    /**
     * Builds a new map on every call. Any value other than the three constants returns the map
     * empty.
     */
    public static Map<LockDto.BatteryStatus, Integer> getMap(int protocolType) {
        Map<LockDto.BatteryStatus, Integer> lockStatusIcons = new HashMap<>();

        switch (protocolType) {
            default:
                return lockStatusIcons;

            case MED:
                lockStatusIcons.put(LockDto.BatteryStatus.Unknown, R.drawable.ic_list_lock_med_unknown);
                lockStatusIcons.put(LockDto.BatteryStatus.Critical, R.drawable.ic_list_lock_med_warning);
                lockStatusIcons.put(LockDto.BatteryStatus.Low, R.drawable.ic_list_lock_med_low);
                lockStatusIcons.put(LockDto.BatteryStatus.OK, R.drawable.ic_list_lock_med);
                break;

            case NORMAL:
                lockStatusIcons.put(LockDto.BatteryStatus.Unknown, R.drawable.ic_list_lock_unknown);
                lockStatusIcons.put(LockDto.BatteryStatus.Critical, R.drawable.ic_list_lock_warning);
                lockStatusIcons.put(LockDto.BatteryStatus.Low, R.drawable.ic_list_lock_low);
                lockStatusIcons.put(LockDto.BatteryStatus.OK, R.drawable.ic_list_lock);
                break;

            case GATE:
                lockStatusIcons.put(LockDto.BatteryStatus.Unknown, R.drawable.ic_list_lock_gate_unknown);
                lockStatusIcons.put(LockDto.BatteryStatus.Critical, R.drawable.ic_list_lock_gate_warning);
                lockStatusIcons.put(LockDto.BatteryStatus.Low, R.drawable.ic_list_lock_gate_low);
                lockStatusIcons.put(LockDto.BatteryStatus.OK, R.drawable.ic_list_lock_gate);
                break;
        }

        return lockStatusIcons;
    }

    public static void setLockStatusIcon(LockDto.BatteryStatus batteryStatus, ImageView imageView, int protocol) {
        Map<LockDto.BatteryStatus, Integer> lockStatusIcons = getMap(protocol);

        // Every branch also makes the view visible, undoing a GONE set earlier, for example by
        // KeyInfo.showLockIcons.
        switch (batteryStatus) {
            case Unknown:
                imageView.setImageResource(lockStatusIcons.get(LockDto.BatteryStatus.Unknown));
                imageView.setVisibility(View.VISIBLE);
                break;
            case Critical:
                imageView.setImageResource(lockStatusIcons.get(LockDto.BatteryStatus.Critical));
                imageView.setVisibility(View.VISIBLE);
                break;
            case Low:
                imageView.setImageResource(lockStatusIcons.get(LockDto.BatteryStatus.Low));
                imageView.setVisibility(View.VISIBLE);
                break;
            case OK:
            // Any status without its own case falls back to the OK icon.
            default:
                imageView.setImageResource(lockStatusIcons.get(LockDto.BatteryStatus.OK));
                imageView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
