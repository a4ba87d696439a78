/*
 * Wraps the private preferences file "mall". saveString writes asynchronously through apply, and
 * getString returns an empty string for a missing key, so a missing value looks the same as a
 * stored empty one.
 */
package com.seldevo.jjhl.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private SharedPreferences preferences;

    public SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("mall", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
