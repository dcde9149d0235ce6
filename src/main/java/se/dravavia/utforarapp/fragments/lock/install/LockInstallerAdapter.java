/*
 * Binds each LockInfo in a list row to its description, device name and an "ongoing" label. It
 * also forwards the row's update and unregister button taps to the LockInstallerPresenter given at
 * construction. The base ViewHolderAdapter decides when createViewHolder and updateView run:
 * createViewHolder looks up a row's views once, and updateView fills them for one item.
 */
package se.dravavia.utforarapp.fragments.lock.install;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.mvp.presenters.LockInstallerPresenter;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class LockInstallerAdapter extends ViewHolderAdapter<LockInfo, LockInstallerAdapter.ViewHolder>
{
    private LockInstallerPresenter mPresenter;

    public LockInstallerAdapter(Context context, LockInstallerPresenter presenter)
    {
        super(context, R.layout.list_item_lock_install);
        mPresenter = presenter;
    }

    @Override
    protected void updateView(final LockInfo item, ViewHolder holder, int position)
    {
        holder.lockName.setText(item.getDescription());
        holder.lockType.setText(item.getDeviceName());

        // Both branches set the label's visibility, so what the row shows depends only on the
        // current item and not on what the row showed before.
        if(item.getOnGoingInstallation())
        {
            holder.onGoingInstallation.setText(R.string.ongoing);
            holder.onGoingInstallation.setVisibility(View.VISIBLE);
        }
        else
            holder.onGoingInstallation.setVisibility(View.GONE);

        // setOnClickListener replaces any earlier listener, so setting it on every bind means a
        // tap always reports the item the row shows now.
        holder.update.setOnClickListener(v -> mPresenter.onUpdateClick(item));
        holder.unregister.setOnClickListener(v -> mPresenter.onUnregisterClick(item));
    }

    @Override
    protected ViewHolder createViewHolder(View view)
    {
        ViewHolder holder = new ViewHolder();
        holder.lockName = (TextView) view.findViewById(R.id.lock_name);
        holder.lockType = (TextView) view.findViewById(R.id.lock_type);
        holder.onGoingInstallation = (TextView) view.findViewById(R.id.ongoing_installation);
        holder.update = (Button) view.findViewById(R.id.update);
        holder.unregister = (Button) view.findViewById(R.id.unregister);
        return holder;
    }

    /**
     * Holds the child views that createViewHolder finds, so updateView does not search the row
     * layout on each bind.
     */
    public static class ViewHolder
    {
        TextView lockName;
        TextView lockType;
        TextView onGoingInstallation;
        Button update;
        Button unregister;
    }
}
