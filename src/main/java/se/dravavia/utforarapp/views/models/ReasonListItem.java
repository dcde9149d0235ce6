/*
 * Selectable list row holding a parameter's id and text; it stays unchecked until setChecked is
 * called.
 */
package se.dravavia.utforarapp.views.models;

import se.dravavia.utforarapp.data.models.Parameter;

public class ReasonListItem {
    public final String ID;
    public final String Name;
    public boolean Checked = false;

    public ReasonListItem(Parameter tesitem) {
        ID = tesitem.getId();
        Name = tesitem.getText();
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean choice) {
        Checked = choice;
    }
}
