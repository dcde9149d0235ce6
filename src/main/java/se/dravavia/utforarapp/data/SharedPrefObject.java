package se.dravavia.utforarapp.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the settings objects kept in one private SharedPreferences file each. Single-value
 * writes are applied at once.
 */
public abstract class SharedPrefObject {

    protected final SharedPreferences mPreferences;

    protected SharedPrefObject(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected String getStringOrEmpty(String key) {
        return mPreferences.getString(key, "");
    }

    /**
     * A modifiable copy of the stored set, empty when none is stored.
     */
    protected Set<String> getStringSet(String key) {
        return new HashSet<>(mPreferences.getStringSet(key, new HashSet<>()));
    }

    protected void edit(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    protected void edit(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    protected void edit(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    protected void edit(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stored as milliseconds since the epoch; read it back with getLong.
     */
    protected void edit(String key, Date value) {
        edit(key, value.getTime());
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }

    /**
     * The null* helpers put the value into the editor, or remove the key when the value is null,
     * so readers fall back to their defaults.
     */
    protected static void nullString(SharedPreferences.Editor editor, String key, String value) {
        if (value == null)
            editor.remove(key);
        else
            editor.putString(key, value);
    }

    protected static void nullInt(SharedPreferences.Editor editor, String key, Integer value) {
        if (value == null)
            editor.remove(key);
        else
            editor.putInt(key, value);
    }

    /**
     * Like nullInt, with 0 also counting as no value.
     */
    protected static void nullIntOrZero(SharedPreferences.Editor editor, String key, Integer value) {
        nullInt(editor, key, value == null || value == 0 ? null : value);
    }

    protected static void nullBoolean(SharedPreferences.Editor editor, String key, Boolean value) {
        if (value == null)
            editor.remove(key);
        else
            editor.putBoolean(key, value);
    }
}
