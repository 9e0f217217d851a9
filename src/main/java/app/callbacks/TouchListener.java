/*
 * Touch listener that hands each view and MotionEvent to ei_2.a and returns its result as the
 * consumed flag.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.ei_2;

public final class TouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return ei_2.a(view, event);
    }
}
