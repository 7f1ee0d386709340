/*
 * Looks up resources of this app by name at run time rather than through generated ids. The typed
 * helpers only fix the resource type passed to getResourceID.
 */
package com.zalrilin.qile.util;

import android.content.Context;

/**
 * 按名称获取资源，资源不存在时ID为0
 */
public class GetResource {

    /**
     * getIdentifier returns 0 when no resource has this name and type in the app's own package, so
     * 0 means missing.
     */
    public static int getResourceID(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** 资源不存在时返回空字符串 */
    public static String getResourceString(Context context, String name) {
        int id = getResourceID(context, name, "string");
        // Guarding on id > 0 turns a missing string into "" instead of an exception from
        // getString.
        return id > 0 ? context.getString(id) : "";
    }

    public static int getResourceDrawableID(Context context, String name) {
        return getResourceID(context, name, "drawable");
    }

    public static int getResourceLayoutID(Context context, String name) {
        return getResourceID(context, name, "layout");
    }

    public static int getResourceStyleID(Context context, String name) {
        return getResourceID(context, name, "style");
    }

    public static int getResourceViewID(Context context, String name) {
        return getResourceID(context, name, "id");
    }
}
