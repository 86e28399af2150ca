/*
 * Wraps resource lookups. Colors go through ContextCompat and drawables through
 * AppCompatResources, so vector drawables also load on older Android versions. It also builds a
 * stroked, rounded rectangle in code.
 */
package com.biz.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;

import com.biz.app.application.BaseApplication;

/**
 * 资源读取（含矢量图）
 */
public class DrawableHelper {

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return AppCompatResources.getDrawable(context, id);
    }

    /**
     * Uses the application context, so theme attributes in the drawable resolve against the
     * application theme rather than a screen's.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        return getDrawable(BaseApplication.getAppContext(), id);
    }

    public static String getString(Context context, @StringRes int id) {
        return context.getString(id);
    }

    /**
     * 填充色加描边的矩形，strokeWidth 与 radius 以像素计
     */
    public static Drawable createShapeStrokeDrawable(@ColorRes int fillColor, @ColorRes int strokeColor,
                                                     int strokeWidth, int radius) {
        // Colors are resolved through the application context. Example: strokeWidth 2 and radius 8
        // give a 2 px border and 8 px rounded corners.
        Context context = BaseApplication.getAppContext();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(context, fillColor));
        drawable.setStroke(strokeWidth, getColor(context, strokeColor));
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
