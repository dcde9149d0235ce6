/*
 * Turns found lock devices into two-line list rows: a display name on the first line and the
 * device address on the second. The two-line layout goes to the base adapter. createViewHolder
 * maps the row's item and sub_item text views into a ViewHolder, and updateView fills them from
 * one LockDevice.
 */
package se.dravavia.utforarapp.fragments.lock.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class FoundLockListAdapter extends ViewHolderAdapter<LockDevice, FoundLockListAdapter.ViewHolder> {

    private static final String GEARLOCK_NAME = "Gearlock";

    public FoundLockListAdapter(Context context, List<LockDevice> objects) {
        super(context, R.layout.list_item_two_lines, objects);
    }

    @Override
    protected void updateView(LockDevice item, ViewHolder viewHolder, int position) {
        // The device's own name is used when it is non-empty. Otherwise the name falls back by
        // type: a nameless GEARLOCK device shows GEARLOCK_NAME, and any other nameless device
        // shows a fixed default name.
        String deviceName;
        if (!TextUtils.isEmpty(item.getDeviceName())) {
            deviceName = item.getDeviceName();
        } else if (item.getDeviceType() == LockDevice.DeviceType.GEARLOCK) {
            deviceName = GEARLOCK_NAME;
        } else {
            deviceName = "CareLock";
        }
        viewHolder.lockName.setText(deviceName);
        viewHolder.btAddress.setText(item.getDeviceAddress());
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.lockName = view.findViewById(R.id.item);
        holder.btAddress = view.findViewById(R.id.sub_item);
        return holder;
    }

    public static class ViewHolder {
        TextView lockName;
        TextView btAddress;
    }
}
