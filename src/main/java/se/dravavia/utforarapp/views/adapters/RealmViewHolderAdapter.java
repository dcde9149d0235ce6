/*
 * Base for list adapters backed by Realm collections. getView inflates a row only when there is
 * none to reuse, and stores the subclass's holder in the view tag. It then passes every row to
 * updateView. The full data set is kept apart from what is shown, so query() always searches
 * everything while filterRealmResults changes only the displayed rows.
 */
package se.dravavia.utforarapp.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public abstract class RealmViewHolderAdapter<T extends RealmObject, Y> extends RealmBaseAdapter<T> {

    /**
     * The full data set searched by query(); only updateData and the constructor change it, not
     * filterRealmResults.
     */
    private OrderedRealmCollection<T> unFiltered;
    private int mLayoutResource;
    private Context mContext;

    public RealmViewHolderAdapter(Context context, int layoutResource, RealmResults<T> realmResults) {
        super(realmResults);
        this.mLayoutResource = layoutResource;
        this.mContext = context;
        unFiltered = realmResults;
    }

    public RealmViewHolderAdapter(Context context, int layoutResource) {
        this(context, layoutResource, null);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only on inflate, so updateView must set every view it uses, or a
        // reused row shows old values.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mLayoutResource, parent, false);
            convertView.setTag(createViewHolder(convertView));
        }

        T t = getItem(position);
        Y viewHolder = (Y) convertView.getTag();
        updateView(t, viewHolder, position);

        return convertView;
    }

    protected abstract void updateView(T object, Y viewHolder, int position);

    protected abstract Y createViewHolder(View view);

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null until data has been set.
     */
    public final RealmQuery<T> query(){
        if (unFiltered == null) {
            return null;
        }
        return unFiltered.where();
    }

    /**
     * Calls RealmBaseAdapter's updateData directly, bypassing the override below, so unFiltered
     * stays unchanged.
     */
    public void filterRealmResults(RealmResults<T> realmResults) {
        super.updateData(realmResults);
    }

    @Override
    public void updateData(OrderedRealmCollection<T> data) {
        super.updateData(data);
        unFiltered = data;
    }
}
