package se.dravavia.utforarapp.views.models;

/**
 * One health information keyword as a list row: its position orders the rows.
 */
public class HealthInformationListItem {
    private final int mPosition;
    private final String mName;
    private final String mValue;

    public HealthInformationListItem(int position, String name, String value) {
        mPosition = position;
        mName = name;
        mValue = value;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
