/*
 * Gives the app one random UUID string, created on the first getDeviceUUID call and stored through
 * DBUtil so later runs return the same value.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

import java.util.UUID;

/**
 * One random id for the device, made on first use and kept across runs.
 */
public class DeviceUUIDFactory {
    private static final String DB = "db_usdk_device";
    private static final String KEY_UUID = "key_device_uuid";
    private static DeviceUUIDFactory instance;
    private Context context;

    private DeviceUUIDFactory(Context context) {
        // Keeps only the application context, so the shared instance holds on to no activity.
        this.context = context.getApplicationContext();
    }

    public static DeviceUUIDFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);
        }
        return instance;
    }

    public synchronized String getDeviceUUID() {
        String uuid = DBUtil.getString(context, DB, KEY_UUID);
        // DBUtil.getString returns "" for a missing key, which triggers making an id. Because the
        // method is synchronized, two callers cannot store different ids.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            DBUtil.setString(context, DB, KEY_UUID, uuid);
        }
        return uuid;
    }
}
