/*
 * Wraps one key of the app's default shared preferences file, named by the package name plus
 * _preferences, as a typed Preference.
 */
package lorrafen.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** A Boolean, Integer, Long, Float or String preference kept in the app's default shared prefs. */
public class SharedPreference<T> implements Preference<T> {
    private final SharedPreferences prefs;
    private final String key;
    private final T defaultValue;

    public SharedPreference(Context context, String key, T defaultValue) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Reads through getAll, so the stored value comes back cast unchecked to T; an absent key
        // gives defaultValue.
        Object value = prefs.getAll().get(key);
        return value != null ? (T) value : defaultValue;
    }

    @Override
    public void set(T value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null value removes the key, so the next get() returns defaultValue; apply() saves
        // asynchronously, but reads see the change at once.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof String) editor.putString(key, (String) value);
        else editor.remove(key);
        editor.apply();
    }
}
