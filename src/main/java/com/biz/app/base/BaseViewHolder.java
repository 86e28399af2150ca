/*
 * A RecyclerView holder with helpers that work on its itemView: typed view lookup, item layout
 * inflation, drawables sized for compound use, and colour lookup.
 */
package com.biz.app.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.util.DrawableHelper;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
     * the result.
     */
    public <T extends View> T getView(@IdRes int id){
        View view = itemView.findViewById(id);
        if(view==null)
            return null;
        return (T) view;
    }

    public View inflater(ViewGroup parent, @LayoutRes int layout){
        // attachToRoot is false because RecyclerView attaches item views itself; the parent only
        // supplies layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public Drawable getDrawable(@DrawableRes int drawableRes) {
        Drawable drawable = DrawableHelper.getDrawable(drawableRes);
        // Bounds are set to the minimum size so the drawable can be drawn directly; this assumes
        // DrawableHelper returns non-null.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public int getColors(@ColorRes int resId) {
        // The colour is resolved through the item view's context.
        return itemView.getContext().getResources().getColor(resId);
    }


    public void setViewDrawableRight(TextView view, @DrawableRes int drawable) {
        // This call resets the bounds to the intrinsic size and clears the left, top and bottom
        // drawables.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(drawable), null);
    }
}
