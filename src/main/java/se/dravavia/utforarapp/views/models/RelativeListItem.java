/*
 * List row for a relative that holds their name, description, and whichever of the phone and
 * mobile numbers are present, phone first.
 */
package se.dravavia.utforarapp.views.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dravavia.utforarapp.data.models.Relative;

public class RelativeListItem {
    public final String name;
    public final String kind;
    private final List<String> mNumbers;

    public RelativeListItem(Relative relative) {
        this.name = relative.getName();
        this.kind = relative.getDesc();
        mNumbers = new ArrayList<>();
        mNumbers.add(relative.getPhone());
        mNumbers.add(relative.getMobile());
        // Drop missing or empty numbers
        mNumbers.removeAll(Arrays.asList(null, ""));
    }

    public List<String> getNumbers() {
        return mNumbers;
    }

    public boolean hasAnyNumber() {
        // False when both the phone and mobile numbers were null or empty.
        return getNumbers().size() != 0;
    }
}
