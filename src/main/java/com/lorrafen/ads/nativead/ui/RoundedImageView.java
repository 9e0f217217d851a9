/*
 * Image view whose drawing is clipped to a rounded rectangle the size of the whole view, with a
 * fixed corner radius scaled by screen density.
 */
package com.lorrafen.ads.nativead.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that clips its content to rounded corners.
 */
public class RoundedImageView extends ImageView {

    private static final float CORNER_RADIUS_DP = 8f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts the radius from dp to pixels on every draw, so at density 2.0 the 8 dp radius
        // becomes 16 px.
        final float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Clips before the superclass draws, so the image is painted only inside the rounded
        // outline.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
