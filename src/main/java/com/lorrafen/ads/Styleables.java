/*
 * Copies the native ad views' styleable attribute arrays and indices from R into public constants,
 * so other code reads these attributes through this one class; the private constructor keeps it
 * from being instantiated.
 */
package com.lorrafen.ads;

/**
 * Attribute sets of the native ad views (declared in res/values/ads_values.xml).
 */
public final class Styleables {
    public static final int[] SquaredConstraintLayout = R.styleable.SquaredConstraintLayout;
    public static final int SquaredConstraintLayout_widthToHeightRatio = R.styleable.SquaredConstraintLayout_widthToHeightRatio;
    public static final int[] HeightToWidthImageView = R.styleable.HeightToWidthImageView;
    public static final int HeightToWidthImageView_heightToWidthRatio = R.styleable.HeightToWidthImageView_heightToWidthRatio;

    private Styleables() {
    }
}
