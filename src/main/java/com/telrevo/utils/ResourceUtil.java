/*
 * Looks up resource ids by name and type in the app's own package, so SDK code can refer to
 * layouts, views, drawables and animations by string name.
 */
package com.telrevo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches, and the typed helpers pass that 0 on
        // unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static Drawable getDrawable(Context context, String name) {
        // An unknown name gives id 0, for which getDrawable throws Resources.NotFoundException.
        return context.getResources().getDrawable(getDrawableId(context, name));
    }
}
