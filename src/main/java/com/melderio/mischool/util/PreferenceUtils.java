/*
 * Stores and reads typed values in one private SharedPreferences file, choosing the typed getter
 * or putter from the runtime class of the default or value passed in. String lists are serialised
 * as JSON array text under their key, so get with a String default returns that raw JSON. Writes
 * use apply, so they are visible in memory at once and written to disk in the background.
 */
package com.melderio.mischool.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept in SharedPreferences. The default's type picks how a value is read; a list is kept as a
 * JSON array string, so it also reads back through get(context, key, "").
 */
public class PreferenceUtils {

    /**
     * Every method uses this same file name, so all keys share one namespace.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mischool", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, reads as a String; a default of an unlisted type such
        // as Double throws ClassCastException at the cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other value, null included, goes through the String cast, so an unlisted type
            // throws ClassCastException here.
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static List<String> getStringList(Context context, String key) {
        List<String> list = new ArrayList<>();
        // A key that was never stored gives an empty list.
        String json = prefs(context).getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // On malformed text the list keeps whatever was added before the failure; when the
                // text is not a JSON array at all, that is nothing.
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void putStringList(Context context, String key, List<String> list) {
        // The list is turned into JSON array text, the form getStringList parses back.
        prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
