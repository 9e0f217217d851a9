/*
 * Handles clicks on the ad activity's close control: passes the activity to its static close
 * handler, then calls b() on its k field.
 */
package com.inmobi.ads.rendering;

import android.view.View;

import com.inmobi.media.go;

final class CloseClickListener implements View.OnClickListener {
    final InMobiAdActivity activity;

    CloseClickListener(InMobiAdActivity inMobiAdActivity) {
        this.activity = inMobiAdActivity;
    }

    @Override
    public final void onClick(View view) {
        InMobiAdActivity.onCloseClicked(this.activity);
        // Exceptions thrown by b() are caught so they don't escape the click callback.
        try {
            this.activity.k.b();
        } catch (Exception e) {
            String tag = InMobiAdActivity.g;
            go.a(2, "InMobi", "SDK encountered unexpected error in processing close request");
        }
    }
}
