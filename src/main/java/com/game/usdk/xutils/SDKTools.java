/*
 * Static helpers that read text and .properties files from the app's assets and format the Wi-Fi
 * hardware address. A missing asset is logged through LoggerU and gives null, or an empty map in
 * getAssetPropConfig, which builds on readPropertites. getMacAddress gives "" when no wlan0
 * address is found.
 */
package com.game.usdk.xutils;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's config files from assets.
 */
public class SDKTools {

    /**
     * The asset's text, or null when it is absent.
     */
    public static String getAssetConfigs(Context context, String assetName) {
        try {
            InputStream input = context.getAssets().open(assetName);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] block = new byte[1024];
            int sizeRead;
            // Reads up to 1024 bytes at a time; read returns -1 at the end of the stream, which
            // ends the loop.
            while ((sizeRead = input.read(block)) > 0) {
                text.write(block, 0, sizeRead);
            }
            input.close();
            // Decodes the whole buffer at once, so a multi-byte UTF-8 character split across two
            // reads still comes out whole.
            return text.toString("utf-8");
        } catch (IOException e) {
            LoggerU.w("asset not found: " + assetName);
            return null;
        }
    }

    /**
     * A properties asset as a map, empty when it is absent.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        Map<String, String> map = new HashMap<String, String>();
        Properties props = readPropertites(context, assetName);
        if (props != null) {
            // Copies each key with its value into a HashMap; when a key appears twice in the file,
            // Properties has already kept the later value.
            for (String name : props.stringPropertyNames()) {
                map.put(name, props.getProperty(name));
            }
        }
        return map;
    }

    /**
     * A properties asset, or null when it is absent.
     */
    public static Properties readPropertites(Context context, String assetName) {
        try {
            InputStream input = context.getAssets().open(assetName);
            Properties props = new Properties();
            props.load(input);
            input.close();
            return props;
        } catch (IOException e) {
            LoggerU.w("asset not found: " + assetName);
            return null;
        }
    }

    /**
     * The wlan0 hardware address as aa:bb:cc:dd:ee:ff, or "" when there is none.
     */
    public static String getMacAddress(Activity activity) {
        try {
            // Walks every interface; only the one named wlan0, with case ignored, and a non-null
            // address is formatted.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName()) || mac == null) {
                    continue;
                }
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    if (address.length() > 0) {
                        address.append(':');
                    }
                    // %02x on a byte prints two lower-case hex digits, e.g. -1 gives ff and 10
                    // gives 0a, joined by ':'.
                    address.append(String.format("%02x", b));
                }
                return address.toString();
            }
        } catch (Exception e) {
            LoggerU.w("getMacAddress failed: " + e);
        }
        return "";
    }
}
