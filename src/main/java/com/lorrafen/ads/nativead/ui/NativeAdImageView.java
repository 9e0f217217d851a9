/*
 * Image view that paints a blurred copy of its own bitmap as its background. Each image setter
 * stores the image, then hands the view's current drawable to updateBackground, which blurs it at
 * once when the view has been measured or else waits for the next global layout. Blurring first
 * shrinks the bitmap to an eighth of the measured size. Detaching from the window drops both
 * background and image.
 */
package com.lorrafen.ads.nativead.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.lorrafen.utils.FastBlur;
import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;

public class NativeAdImageView extends RoundedImageView {

    public NativeAdImageView(Context context) {
        super(context);
    }

    public NativeAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //Ignore attribute scaleType
    }

    public NativeAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // setImageDrawable(null) here goes through the override, where updateBackground sees a
        // null drawable and returns after logging.
        clearResources();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        updateBackground(this.getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        updateBackground(this.getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        updateBackground(this.getDrawable());
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        // Any requested scale type is replaced by FIT_CENTER.
        super.setScaleType(ScaleType.FIT_CENTER);
    }

    private void updateBackground(final Drawable drawable) {
        if (isEmptyOrRecycled(drawable)) {
            AdLog.d(LogTag.NATIVE, "NativeAdiv. Bitmap is recycled. Ignore " + this);
            //Do nothing if bitmap has been freed.
            return;
        }

        if (hasMeasuredSize()) {
            AdLog.d(LogTag.NATIVE,"NativeAdiv. Preparing bg. " + this);
            //We have measure size here.
            //Can update the background.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Bitmap blurredBitmap = blurBitmap(bitmap);
                if (blurredBitmap != null) {
                    setBackground(new BitmapDrawable(getResources(), blurredBitmap));
                }
            }
        } else {
            //Update background after measuring only.
            final ViewTreeObserver vto = getViewTreeObserver();
            // Each call made before measuring adds its own one-shot listener.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AdLog.d(LogTag.NATIVE,"NativeAdiv. OnGlobalLayout. " + this);
                    // Removing itself first makes the listener run once; it then re-reads the
                    // current drawable, which may differ from the one originally passed in.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    updateBackground(getDrawable());
                }
            });
        }
    }

    private boolean hasMeasuredSize() {
        return this.getMeasuredWidth() != 0 && this.getMeasuredHeight() != 0;
    }

    /**
     * Null, a BitmapDrawable without a bitmap, or one holding a recycled bitmap counts as empty;
     * other drawable types count as usable.
     */
    private boolean isEmptyOrRecycled(final Drawable drawable) {
        if (drawable == null) {
            return true;
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap == null || bitmap.isRecycled();
        }

        return false;
    }

    private void clearResources() {
        AdLog.d(LogTag.NATIVE,"NativeAdiv. Resource cleared");
        setBackground(null);
        setImageDrawable(null);
    }

    private Bitmap blurBitmap(Bitmap source) {
        long now = SystemClock.elapsedRealtime();

        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();

        // Needs both measured sides to be at least 8 px, since smaller sides truncate to 0 and
        // createScaledBitmap rejects zero sizes; e.g. 320x240 becomes 40x30.
        int downScale = 8;

        w = (int) (w / (float) downScale);
        h = (int) (h / (float) downScale);

        Bitmap downScaledBitmap = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap blurred = null;
        try {
            // Exceptions are logged and leave blurred null.
            blurred = FastBlur.doBlur(downScaledBitmap, 25, false);
        } catch (Exception e) {
            AdLog.d(LogTag.NATIVE, "Error on blurring Bitmap", e);
        }
        // Recycled whether or not blurring succeeded, unless it is the source itself. On failure null is returned.
        if (downScaledBitmap != source) {
            downScaledBitmap.recycle();
        }

        AdLog.i(LogTag.NATIVE,"Blur time " + (SystemClock.elapsedRealtime() - now));

        return blurred;
    }


}
