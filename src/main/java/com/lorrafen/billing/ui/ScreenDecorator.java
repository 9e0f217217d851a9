package com.lorrafen.billing.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Styles the purchase screens. It travels with the screens' arguments, so it is Serializable.
 */
public abstract class ScreenDecorator implements Serializable {

    public abstract void process(Context context, StoreLayout storeLayout);

    public abstract void process(Context context, DetailsLayout detailsLayout);

    /**
     * Paints a view's background drawable in the given colour.
     */
    protected void setDrawableColor(Context context, Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }
}
