package com.melterix.zhuanbei.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes key-value settings in the private SharedPreferences file "config". Writes go
 * through apply, so they finish asynchronously, while reads see the in-memory values at once.
 */
public class SPUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Boolean values are stored as booleans; any other value is cast to String, so other types
        // throw ClassCastException, and a null value removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // Returns null for a missing key.
        return sp(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false for a missing key.
        return sp(context).getBoolean(key, false);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
