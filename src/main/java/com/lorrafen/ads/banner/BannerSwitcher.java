/*
 * Extends ViewSwitcher so callers can show exactly one child, optionally animated, and find which
 * child is shown or hidden.
 */
package com.lorrafen.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

public class BannerSwitcher extends ViewSwitcher {

    public BannerSwitcher(Context context) {
        super(context);
    }

    public BannerSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showOnly(int child, boolean animate) {
        Animation inAnim = getInAnimation();
        Animation outAnim = getOutAnimation();
        int count = getChildCount();

        // An out-of-range index wraps: with two children, 2 becomes 0 and -1 becomes 1.
        if (child >= getChildCount()) {
            child = 0;
        } else if (child < 0) {
            child = getChildCount() - 1;
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (i == child) {
                if (animate && inAnim != null) {
                    view.startAnimation(inAnim);
                }
                view.setVisibility(VISIBLE);
            } else {
                // Only a child that was visible plays the out animation; otherwise any in
                // animation it still carries is cleared before it is hidden.
                if (animate && outAnim != null && view.getVisibility() == VISIBLE) {
                    view.startAnimation(outAnim);
                } else if (view.getAnimation() == inAnim) {
                    view.clearAnimation();
                }
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the index of the first VISIBLE child, or -1 if no child is visible.
     */
    public int getVisibleChildIndex() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only GONE children count, matching what showOnly sets, so an INVISIBLE child is found
     * neither here nor by getVisibleChildIndex.
     */
    public int getInvisibleChildIndex() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() == GONE) {
                return i;
            }
        }
        return -1;
    }
}
