/*
 * Keeps boolean flags in the private SharedPreferences file "sdcard", so they survive restarts; a
 * key never written reads as false, and putBoolean saves with apply(), which writes to disk
 * asynchronously.
 */
package com.callatra.hlwrxzz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的标记, 下次启动时仍在
 */
public class SdCard {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sdcard", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
