/*
 * Stores strings and string sets in named preference files, so SecureStorageManager can work
 * against any backing store.
 */
package storage;

import java.util.Set;

public interface PreferenceStore {
    boolean clearPreferences(String prefsName);

    boolean putString(String prefsName, String key, String value);

    boolean putStringSet(String prefsName, String key, Set<String> value);

    Set<String> getStringSet(String prefsName, String key);

    String getString(String prefsName, String key, String defaultValue);
}
