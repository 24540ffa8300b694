/*
 * Reads and writes string and long values in one private SharedPreferences file chosen by name.
 * Writes use apply, so they return at once and are saved in the background.
 */
package com.ellabex.excelsoft.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small wrapper over one named SharedPreferences file.
 */
public class SpUtils {
    private final SharedPreferences prefs;

    public SpUtils(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        // defValue is returned when the key is absent.
        return prefs.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
