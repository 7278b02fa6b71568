/*
 * Static helpers that store, read and remove string values in the default shared preferences of
 * the given context. Writes use apply, so they take effect in memory at once and reach disk later.
 * Reading a missing key returns the caller's default.
 */
package com.fenvidor.synservice.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default shared preferences.
 */
public final class PreferencesUtil {

    public static void saveToPrefs(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void removePrefs(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
