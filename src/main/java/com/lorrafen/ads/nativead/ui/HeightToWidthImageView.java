/*
 * Image view that sizes its width from the height it is given: the height spec's size times the
 * heightToWidthRatio attribute becomes an exact width spec, while the height spec passes through
 * unchanged.
 */
package com.lorrafen.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorrafen.ads.Styleables;

public class HeightToWidthImageView extends RoundedImageView {

    /**
     * Stays 1 when built from code alone, giving a width equal to the height.
     */
    private float ratio = 1f;

    public HeightToWidthImageView(Context context) {
        super(context);
    }

    public HeightToWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public HeightToWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // defStyleAttr is passed both as default style attribute and as default style resource;
        // the TypedArray has to be recycled after the read.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, Styleables.HeightToWidthImageView, defStyleAttr, defStyleAttr);

        ratio = typedArray.getFloat(Styleables.HeightToWidthImageView_heightToWidthRatio, 1.f);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the height spec's size whatever its mode; e.g. height 101 with ratio 1.5 gives
        // 151.5, truncated to width 151.
        int width = MeasureSpec.getSize(heightMeasureSpec);
        width = (int) (width * ratio);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
