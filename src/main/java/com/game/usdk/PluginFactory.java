/*
 * Maps integer plugin types to class names and builds plugin instances by reflection.
 * loadPluginInfo fills the map from the config_plugins.xml asset; when that asset text comes back
 * null, it registers the same default class for types 1 (user) and 2 (pay). initPlugin then looks
 * up a type and calls that class's Context constructor with GameUSDK's stored context. The map is
 * shared state in the singleton and is only added to, never cleared.
 */
package com.game.usdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.game.usdk.xutils.SDKTools;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginFactory {
    private static PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public final static String CONFIG_FILE_NAME_PARAMS = "config_sdk.properties";
    private final static String CONFIG_FILE_NAME_PLUGS = "config_plugins.xml";
    private final static String TAG = "PluginFactory";

    // USER SDK - must config correctly
    private final static String USER_PLUGIN_DEFAULT_CLASS_NAME = "com.game.usdk.platform.SQPlatformSDK";

    // PAYMENT SDK - must config correctly
    private final static String PAY_PLUGIN_DEFAULT_CLASS_NAME = "com.game.usdk.platform.SQPlatformSDK";

    private final static String PLUGIN_NODE_NAME = "plugin";

    /**
     * Maps plugin type to fully qualified class name. A later entry for the same type replaces the
     * earlier one.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private boolean isSupportPlugin(int plugType) {
        return supportedPlugins.containsKey(plugType);
    }

    private String getPluginName(int plugType) {
        if (supportedPlugins.containsKey(plugType)) {
            return supportedPlugins.get(plugType);
        }
        return null;
    }

    /**
     * Returns null for an unregistered type or on any reflection failure. The class must declare a
     * constructor taking a single Context, which receives GameUSDK.getInstance().getContext(), so
     * GameUSDK's context should be set first.
     */
    public Object initPlugin(int plugType) {
        try {
            if (!isSupportPlugin(plugType)) {
                Log.e(TAG, "The config of the USDK is not support plugin type:" + plugType);
                return null;
            }
            String className = getPluginName(plugType);
            Log.e(TAG, "load plugin:" + className);
            Class<?> cla = Class.forName(className);
            Constructor<?> constructor = cla.getDeclaredConstructor(Context.class);
            return constructor.newInstance(GameUSDK.getInstance().getContext());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadPluginInfo(Context context) {
        String xmlPlugins = SDKTools.getAssetConfigs(context, CONFIG_FILE_NAME_PLUGS);
        Log.d(TAG, "load xmlPlugins:" + xmlPlugins);
        // Null config text means defaults: types 1 and 2 both map to the same default class, and
        // parsing is skipped.
        if (xmlPlugins == null) {
            Log.e(TAG, "load *DEFAULT* SDK");
            this.resetUserAndPayPluginConfig();
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xmlPlugins));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (PLUGIN_NODE_NAME.equals(parser.getName())) {//must have plugin config to be set
                            // Attributes are read by position, not by name. The first must be the
                            // class name and the second the numeric type, so a tag whose
                            // attributes are, in order, a.B and 2 maps type 2 to a.B. A
                            // non-numeric type throws a NumberFormatException, which the catches
                            // below do not handle.
                            String pluginName = parser.getAttributeValue(0);//plugin class name
                            int plugType = Integer.parseInt(parser.getAttributeValue(1));//plugin type
                            supportedPlugins.put(plugType, pluginName);
                            Log.d(TAG, "Curr Supported Plugin: " + plugType + "; name:" + pluginName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites types 1 and 2 but keeps any other entries already in the map.
     */
    private void resetUserAndPayPluginConfig() {
        if (supportedPlugins != null) {
            // 1: user plugin type
            supportedPlugins.put(1, USER_PLUGIN_DEFAULT_CLASS_NAME);
            this.resetPayPluginConfig();
        }
    }

    private void resetPayPluginConfig() {
        if (supportedPlugins != null) {
            // 2: pay plugin type
            supportedPlugins.put(2, PAY_PLUGIN_DEFAULT_CLASS_NAME);
        }
    }
}
