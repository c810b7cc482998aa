/*
 * Keeps one wrapper per SharedPreferences file name and reads and writes boolean values in that
 * file. getInstance maps a blank name to a default file, then returns the cached wrapper for that
 * name or creates and caches a new one. Every instance opens its file through the application
 * object, which must exist first.
 */
package com.zennora.improve.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;

import com.zennora.improve.WFApplication;

/**
 * Suppresses the lint warning on commit, which putBooleanWithMode uses when asked to.
 */
@SuppressLint("ApplySharedPref")
public final class PreferenceUtils {

    private static ArrayMap<String, PreferenceUtils> instances = new ArrayMap<>();
    private SharedPreferences prefs;

    private PreferenceUtils(String name) {
        this.prefs = WFApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getDefault() {
        // The empty name counts as blank, so this resolves to the "spUtils" file.
        return getInstance("");
    }

    public static PreferenceUtils getInstance(String name) {
        if (isBlank(name)) {
            name = "spUtils";
        }

        PreferenceUtils instance = instances.get(name);
        if (instance == null) {
            instance = new PreferenceUtils(name);
            instances.put(name, instance);
        }

        return instance;
    }

    /**
     * Gives true for null or for text made only of whitespace: "  " gives true, " a" gives false.
     */
    private static boolean isBlank(String cs) {
        if (cs == null) {
            return true;
        } else {
            int length = cs.length();

            for (int i = 0; i < length; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    public void putBoolean(String key, boolean value) {
        this.putBooleanWithMode(key, value, false);
    }

    /**
     * commit writes synchronously on the calling thread, while apply updates memory at once and
     * writes in the background; the outcome is returned to the caller in neither case.
     */
    public void putBooleanWithMode(String key, boolean value, boolean commit) {
        if (commit) {
            this.prefs.edit().putBoolean(key, value).commit();
        } else {
            this.prefs.edit().putBoolean(key, value).apply();
        }

    }

    public boolean getBoolean(String key, boolean def) {
        return this.prefs.getBoolean(key, def);
    }
}
