/*
 * Stand-in for the Xposed framework's read-only view of another app's preferences. It reads the
 * default SharedPreferences that the settings app of the given package saved, as they are when it
 * is created.
 */
package de.robv.android.xposed;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class XSharedPreferences {
    private final Map<String, Object> values;

    public XSharedPreferences(String packageName) {
        values = new HashMap<String, Object>(ActivityThread.currentApplication()
                .getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE).getAll());
    }

    public Map<String, ?> getAll() {
        return new HashMap<String, Object>(values);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Boolean v = (Boolean) values.get(key);
        return v != null ? v : defValue;
    }

    public int getInt(String key, int defValue) {
        Integer v = (Integer) values.get(key);
        return v != null ? v : defValue;
    }

    public String getString(String key, String defValue) {
        String v = (String) values.get(key);
        return v != null ? v : defValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> v = (Set<String>) values.get(key);
        return v != null ? v : defValues;
    }
}
