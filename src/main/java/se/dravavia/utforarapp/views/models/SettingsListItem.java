/*
 * Settings row with string and drawable resource ids. isEnabled reports the clickable flag, which
 * the two-argument constructor sets to true.
 */
package se.dravavia.utforarapp.views.models;

public class SettingsListItem {
    public int Text;
    /**
     * -1 stands for no drawable until a constructor assigns one.
     */
    public int Drawable = -1;
    public boolean Clickable;

    public SettingsListItem(Boolean clickable, int drawable, int string) {
        Clickable = clickable;
        Drawable = drawable;
        Text = string;
    }

    public SettingsListItem(int drawable, int string) {
        this(true, drawable, string);
    }

    public boolean isEnabled() {
        return Clickable;
    }

    public int getText() {
        return Text;
    }

    public int getDrawable() {
        return Drawable;
    }
}
