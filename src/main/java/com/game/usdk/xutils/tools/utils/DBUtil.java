/*
 * Reads and writes single string, boolean and long values in a private SharedPreferences file
 * chosen per call by its db name. Each call looks the file up again through db, so callers need no
 * setup, and a value written by a setter is read by the matching getter under the same db and key.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SharedPreferences file named by db.
 */
public class DBUtil {

    private static SharedPreferences db(Context context, String db) {
        return context.getSharedPreferences(db, Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing is stored.
     */
    public static String getString(Context context, String db, String key) {
        return db(context, db).getString(key, "");
    }

    public static void setString(Context context, String db, String key, String value) {
        // apply writes to disk in the background, but a getter called right after already sees the
        // new value in memory.
        db(context, db).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String db, String key, boolean defValue) {
        return db(context, db).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String db, String key, boolean value) {
        db(context, db).edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when nothing is stored.
     */
    public static long getLong(Context context, String db, String key) {
        return db(context, db).getLong(key, 0);
    }

    public static void setLong(Context context, String db, String key, long value) {
        db(context, db).edit().putLong(key, value).apply();
    }
}
