/*
 * Looks up resource ids by name and type in the app's own package, returning 0 when no such
 * resource exists. Each public method fixes the type; for example, view(context, "webView") asks
 * for type "id".
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

/**
 * Resource ids by name in the app's package; 0 when there is none.
 */
public class ResUtil {

    public static int style(Context context, String name) {
        return id(context, name, "style");
    }

    public static int layout(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int view(Context context, String name) {
        return id(context, name, "id");
    }

    public static int string(Context context, String name) {
        return id(context, name, "string");
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
