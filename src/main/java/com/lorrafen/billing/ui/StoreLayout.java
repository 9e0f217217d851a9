/*
 * Plain holder of the purchase screen's views, passed to a ScreenDecorator so it can style them
 * without looking them up.
 */
package com.lorrafen.billing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The views of the purchase screen that a {@link ScreenDecorator} styles.
 */
public class StoreLayout {
    public final View rootView;
    public final ImageView backgroundImage;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView sellingPointsText;
    /**
     * The array is stored as given and not copied, so later changes to it by the caller show here;
     * it may hold any number of link views.
     */
    public final TextView[] linkTexts;
    public final Button buyButton;

    /**
     * All views are passed in non-null, and the fields are final, so a layout always points to the
     * same views.
     */
    public StoreLayout(@NonNull View rootView, @NonNull ImageView backgroundImage,
                       @NonNull ImageView logoImage, @NonNull TextView titleText,
                       @NonNull TextView sellingPointsText, @NonNull TextView[] linkTexts,
                       @NonNull Button buyButton) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.sellingPointsText = sellingPointsText;
        this.linkTexts = linkTexts;
        this.buyButton = buyButton;
    }
}
