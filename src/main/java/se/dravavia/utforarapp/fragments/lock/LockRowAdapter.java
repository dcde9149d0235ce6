/*
 * Binds rows of any type T to list_item_lock views and leaves the subclass to map each row to its
 * LockInfo, fill the details and handle clicks. The in-range set is kept apart from the rows.
 * setLocksInRange replaces it and redraws, and updateView checks each row against it with
 * contains, so T's equals decides which buttons are enabled.
 */
package se.dravavia.utforarapp.fragments.lock;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;
import se.dravavia.utforarapp.views.models.LockIcon;

/**
 * One list_item_lock row per lock: its name and battery icon, with lock and unlock buttons that act
 * only while the row's lock is in range.
 */
public abstract class LockRowAdapter<T> extends ViewHolderAdapter<T, LockRowAdapter.ViewHolder> {
    private final List<T> mLocksInRange = new ArrayList<>();

    protected LockRowAdapter(Context context) {
        super(context, R.layout.list_item_lock);
    }

    /**
     * Copies the elements, so later edits to the caller's list have no effect until the next call.
     * An empty list disables every button, and a null list throws.
     */
    public void setLocksInRange(List<T> locks) {
        mLocksInRange.clear();
        mLocksInRange.addAll(locks);
        notifyDataSetChanged();
    }

    protected abstract LockInfo lockOf(T row);

    protected abstract void onLockClick(T row);

    protected abstract void onUnlockClick(T row);

    /** Shows what the row tells beside the lock's name (the result line, the buttons it offers). */
    protected abstract void showDetails(T row, ViewHolder holder, boolean inRange);

    @Override
    protected void updateView(T row, ViewHolder holder, int position) {
        boolean inRange = mLocksInRange.contains(row);
        LockInfo lock = lockOf(row);
        holder.name.setText(lock.getDescription());
        // Without a battery status the row falls back to the plain list icon; with one, LockIcon
        // also picks a gate or normal style.
        if (lock.getBattStatus() != null) {
            LockIcon.setLockStatusIcon(lock.getBattStatus(), holder.icon, lock.isGateLock() ? LockIcon.GATE : LockIcon.NORMAL);
        } else {
            holder.icon.setImageResource(R.drawable.ic_list_lock);
        }
        // Called before the buttons are enabled, so any enabled state that showDetails sets on
        // lock or unlock is overwritten by the range check below.
        showDetails(row, holder, inRange);
        holder.lock.setEnabled(inRange);
        holder.unlock.setEnabled(inRange);
        // The listeners are reset on each bind, so a holder reused for another row calls back with
        // its current row.
        holder.lock.setOnClickListener(v -> onLockClick(row));
        holder.unlock.setOnClickListener(v -> onUnlockClick(row));
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.icon = view.findViewById(R.id.lock_icon);
        holder.name = view.findViewById(R.id.lock_name);
        holder.result = view.findViewById(R.id.lock_result);
        holder.lock = view.findViewById(R.id.lock);
        holder.unlock = view.findViewById(R.id.unlock);
        return holder;
    }

    public static class ViewHolder {
        ImageView icon;
        TextView name;
        public TextView result;
        public Button lock;
        public Button unlock;
    }
}
