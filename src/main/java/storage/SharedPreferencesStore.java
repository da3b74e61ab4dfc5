/*
 * Implements PreferenceStore with private-mode SharedPreferences, one file per prefsName. Writes
 * use commit, so they complete before returning and report success. The lint warning about commit
 * is suppressed for that reason.
 */
package storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("ApplySharedPref")
public class SharedPreferencesStore implements PreferenceStore {

    /**
     * Default for a missing key; getStringSet wraps results in a new set, so callers never receive
     * this instance.
     */
    private static final Set<String> EMPTY_SET = new HashSet<>();
    private final Context context;

    public SharedPreferencesStore(final Context context) {
        this.context = context;
    }

    @Override
    public Set<String> getStringSet(String prefsName, String key) {
        // Returns a mutable copy because the set returned by SharedPreferences must not be
        // modified, and callers such as addUser edit the result.
        return new HashSet<>(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getStringSet(key, EMPTY_SET));
    }

    @Override
    public boolean clearPreferences(String prefsName) {
        // From API 24 the file itself is deleted; on older versions only its contents are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.deleteSharedPreferences(prefsName);
        } else {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Override
    public boolean putString(String prefsName, String key, String value) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                      .putString(key, value)
                      .commit();
    }

    @Override
    public boolean putStringSet(String prefsName, String key, Set<String> value) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                      .putStringSet(key, value)
                      .commit();
    }

    @Override
    public String getString(String prefsName, String key, String defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                      .getString(key, defaultValue);
    }
}
