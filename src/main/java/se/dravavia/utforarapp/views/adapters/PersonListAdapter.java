/*
 * Lists people from a Realm collection with optional first-letter section headers, lock, NFC and
 * camera icons, and a word-based search. The search asks the unfiltered collection for a query and
 * shows only the result. Every change to the shown data or to the name order is followed by
 * rebuildSections. The section map depends on the order of adapterData, and updateView reads that
 * map to decide which single row per letter shows its header. The last search text is kept so that
 * new data from updateRealmResults is filtered again.
 */
package se.dravavia.utforarapp.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.views.models.LockIcon;

public abstract class PersonListAdapter extends RealmViewHolderAdapter<Person, PersonListAdapter.ViewHolder> {

    private boolean mShowHeader;
    private boolean mShowLocks;
    private boolean mOrderByLastName;
    /**
     * Compared with contains(), so matches go by Person.equals; null means that no one is marked
     * inactive.
     */
    private List<Person> mInactives;
    private boolean mShowCamera;

    /**
     * Maps an upper-case first letter to the first person with that letter in adapterData order;
     * only that person's row shows the letter.
     */
    private HashMap<String, Person> mSections = new HashMap<>();
    /**
     * Stays null until filter is first called; afterwards updateRealmResults uses it to filter new
     * data again.
     */
    private String mCurrentNameFilter;

    public PersonListAdapter(Context context, RealmResults<Person> objects, List<Person> inactives, boolean showHeader, boolean showLocks, boolean showCamera) {
        super(context, R.layout.list_item_person, objects);
        mShowHeader = showHeader;
        mShowLocks = showLocks;
        mInactives = inactives;
        mOrderByLastName = false;
        mShowCamera = showCamera;

        // rebuildSections iterates adapterData, so it is skipped when the adapter starts without
        // data.
        if (objects != null) {
            rebuildSections();
        }
    }

    /**
     * Starts with no data and no inactive list; data arrives later through updateData or
     * updateRealmResults.
     */
    public PersonListAdapter(Context context, boolean showHeader, boolean showLocks, boolean showCamera) {
        this(context, null, null, showHeader, showLocks, showCamera);
    }

    /**
     * Only the section map is rebuilt here; row titles switch to the last-name-first form when
     * rows are next bound, and row order still comes from the data.
     */
    public void setOrderByLastName(boolean orderByLastName) {
        this.mOrderByLastName = orderByLastName;
        if (adapterData != null) {
            rebuildSections();
        }
    }

    /**
     * Builds the row title, e.g. last-name order gives "Andersson Anna", with the localized
     * inactive label appended in parentheses when the person is in mInactives.
     */
    private String nameWithInactivity(Person person) {
        String name;
        if (mOrderByLastName) {
            name = String.format("%s %s", person.getLastName(), person.getFirstName());
        } else {
            name = person.getName();
        }

        if (mInactives != null && mInactives.contains(person)) {
            return String.format("%s (%s)", name, getContext().getString(R.string.person_inactive));
        } else {
            return name;
        }
    }

    @Override
    protected void updateView(Person person, PersonListAdapter.ViewHolder holder, int position) {
        String fullName = nameWithInactivity(person);
        holder.title.setText(fullName);

        // Both branches set visibility because rows are recycled and may still carry the previous
        // person's state.
        if (!TextUtils.isEmpty(person.getAddress())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(person.getAddress());
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        if (mShowHeader) {
            addSectionLetter(person, holder, fullName);
        }

        if (mShowLocks) {
            addIcons(holder, person);
        }
    }

    /**
     * All icons are hidden first because recycled rows keep earlier icons; an icon is shown again
     * only when this person has a matching lock, tag or camera.
     */
    protected void addIcons(ViewHolder holder, Person person) {
        holder.gateLock.setVisibility(View.GONE);
        holder.personalLock.setVisibility(View.GONE);
        holder.medicalLock.setVisibility(View.GONE);
        holder.nfcIcon.setVisibility(View.GONE);
        holder.camera.setVisibility(View.GONE);

        // A higher enum ordinal counts as a worse battery; starting from OK, a status whose
        // ordinal is below OK's never replaces it.
        LockDto.BatteryStatus gateLockWorstBattery = LockDto.BatteryStatus.OK;
        LockDto.BatteryStatus personalLockWorstBattery = LockDto.BatteryStatus.OK;

        for (LockInfo lock : person.getLocks()) {
            LockDto.BatteryStatus batteryStatus = lock.getBattStatus();

            if (lock.isGateLock()) {
                if (batteryStatus.ordinal() > gateLockWorstBattery.ordinal()) {
                    gateLockWorstBattery = batteryStatus;
                }
                // Called for every gate lock with the running worst, so e.g. statuses of ordinal 2
                // then 1 leave the icon at ordinal 2.
                LockIcon.setLockStatusIcon(gateLockWorstBattery, holder.gateLock, 516);
            } else {
                // Device types 8 and 13 are shown with the medical lock icon
                if (lock.getDeviceType() == 8 ||
                        lock.getDeviceType() == 13) {
                    // Uses this lock's own status, so with several such locks the last one in
                    // getLocks() decides the icon.
                    LockIcon.setLockStatusIcon(batteryStatus, holder.medicalLock, 354);
                } else {
                    if (batteryStatus.ordinal() > personalLockWorstBattery.ordinal()) {
                        personalLockWorstBattery = batteryStatus;
                    }
                    LockIcon.setLockStatusIcon(personalLockWorstBattery, holder.personalLock, 236);
                }
            }

        }

        // Either of the two RFID fields is enough to show the NFC icon.
        if (!TextUtils.isEmpty(person.getRFID()) || !TextUtils.isEmpty(person.getRFIDSecond())) {
            holder.nfcIcon.setVisibility(View.VISIBLE);
        }

        // Shown only when the person has a camera and the adapter was built with showCamera.
        if (person.isHasCamera() && mShowCamera) {
            holder.camera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the letter only on the person stored for it by rebuildSections; e.g. Adam, Anna, Bo
     * gives headers on Adam and Bo, while Anna's header is hidden.
     */
    private void addSectionLetter(Person person, ViewHolder holder, String fullName) {
        String firstLetter = fullName.substring(0, 1).toUpperCase(Locale.US);
        Person p = mSections.get(firstLetter);
        if (p != null && p.equals(person)) {
            holder.sectionLetter.setText(firstLetter);
            holder.sectionLetter.setVisibility(View.VISIBLE);
        } else {
            holder.sectionLetter.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the text on spaces, and each word must match at least one of Name, Address and SSN
     * ignoring case, or AlarmCode with case. Chained Realm groups combine with AND, so "anna gata"
     * keeps only people matching both words.
     */
    public void filter(String charText) {
        mCurrentNameFilter = charText;
        String[] words = charText.split(" ");

        for (int i = 0; i < words.length; i++) {
            words[i] = StringUtil.capitalize(words[i]);
        }


        // Starts from the unfiltered collection, so each search covers all people, not the last
        // result; when there is no data yet the text is only stored.
        RealmQuery<Person> query = query();
        if (query != null) {
            for (String s : words) {
                query
                        .beginGroup()
                        .contains("Name", s, Case.INSENSITIVE)
                        .or()
                        .contains("Address", s, Case.INSENSITIVE)
                        .or()
                        .contains("SSN", s, Case.INSENSITIVE)
                        .or()
                        .contains("AlarmCode", s)
                        .endGroup();
            }
            // Replaces only the displayed data; the unfiltered collection stays as it was for
            // later searches.
            filterRealmResults(query.findAll());
            rebuildSections();
        }
    }

    /**
     * An overload taking RealmResults, not an override, so sections are rebuilt only when it is
     * called with a RealmResults-typed argument.
     */
    public final void updateData(RealmResults<Person> persons) {
        super.updateData(persons);
        if (adapterData != null) {
            rebuildSections();
        }
    }

    /**
     * Sets the inactive list first so titles use it, replaces the unfiltered data, then reapplies
     * any stored search to the new data.
     */
    public void updateRealmResults(RealmResults<Person> persons, List<Person> inactives) {
        mInactives = inactives;
        super.updateData(persons);
        if (mCurrentNameFilter != null) {
            filter(mCurrentNameFilter);
        }
        rebuildSections();
    }

    /**
     * Does nothing without headers. It keeps the first person per letter while walking the data,
     * so the header lands on the topmost row of each group.
     */
    private void rebuildSections() {
        if (mShowHeader) {
            mSections.clear();

            for (Person p : adapterData) {
                String name;

                if (mOrderByLastName) {
                    name = p.getLastName();
                } else {
                    name = p.getName();
                }

                // Uses the same first-letter rule as addSectionLetter; the last-name-first title
                // starts with the last name, so the keys match.
                String firstLetter = name.substring(0, 1).toUpperCase(Locale.US);

                if (!mSections.containsKey(firstLetter)) {
                    mSections.put(firstLetter, p);
                }
            }
        }
    }

    @Override
    protected PersonListAdapter.ViewHolder createViewHolder(View view) {
        PersonListAdapter.ViewHolder h = new PersonListAdapter.ViewHolder();
        h.sectionLetter = (TextView) view.findViewById(R.id.section_letter);
        h.title = (TextView) view.findViewById(R.id.title);
        h.subtitle = (TextView) view.findViewById(R.id.subtitle);
        h.icon = (ImageView) view.findViewById(R.id.icon);
        // Set once per inflated row, since the subclass gives one icon for all rows.
        h.icon.setImageResource(getIconResource());
        h.gateLock = (ImageView) view.findViewById(R.id.shared_lock);
        h.personalLock = (ImageView) view.findViewById(R.id.personal_lock);
        h.medicalLock = (ImageView) view.findViewById(R.id.madical_lock);
        h.nfcIcon = view.findViewById(R.id.nfc_tag);
        h.camera = view.findViewById(R.id.camera);

        return h;
    }

    protected abstract int getIconResource();

    public static class ViewHolder {
        public ImageView icon;
        public TextView sectionLetter;
        public TextView title;
        public TextView subtitle;
        ImageView gateLock;
        ImageView personalLock;
        ImageView medicalLock;
        View nfcIcon;
        View camera;
    }
}
