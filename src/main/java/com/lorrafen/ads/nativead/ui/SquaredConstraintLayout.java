/*
 * Constraint layout whose height follows its width: the width spec's size times the
 * widthToHeightRatio attribute becomes an exact height spec, so the default ratio of 1 makes it
 * square.
 */
package com.lorrafen.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;

import com.lorrafen.ads.Styleables;

public class SquaredConstraintLayout extends ConstraintLayout {

    private float ratio = 1f;

    public SquaredConstraintLayout(Context context) {
        super(context);
    }

    public SquaredConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs, 0);
    }

    public SquaredConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // defStyleAttr doubles as default style resource; a missing attribute keeps the ratio at
        // 1.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, Styleables.SquaredConstraintLayout, defStyleAttr, defStyleAttr);

        ratio = typedArray.getFloat(Styleables.SquaredConstraintLayout_widthToHeightRatio, 1.f);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The width spec passes through unchanged; e.g. width 300 with ratio 0.75 forces height
        // 225 regardless of the children or the height the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio), MeasureSpec.EXACTLY));
    }
}
