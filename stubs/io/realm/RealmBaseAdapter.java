// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import android.widget.BaseAdapter;

/** A ListView adapter over an ordered collection; results shown are followed and redrawn when they change. */
public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {
    protected OrderedRealmCollection<T> adapterData;
    private final RealmChangeListener<RealmResults<T>> mListener = results -> notifyDataSetChanged();

    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        adapterData = data;
        listen(true);
    }

    private void listen(boolean on) {
        if (adapterData instanceof RealmResults) {
            RealmResults<T> results = (RealmResults<T>) adapterData;
            if (on) {
                results.addChangeListener(mListener);
            } else {
                results.removeChangeListener(mListener);
            }
        }
    }

    @Override
    public int getCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    @Override
    public T getItem(int position) {
        return adapterData == null ? null : adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        listen(false);
        adapterData = data;
        listen(true);
        notifyDataSetChanged();
    }
}
