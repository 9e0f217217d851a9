/*
 * Runnable that defers one of two static calls, chosen by the kind given at construction, and
 * passes the stored target and argument to that call.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaSource;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.ng.models.Ad;

public final class PreloadActionRunnable implements Runnable {
    public final int switching_field;
    public final Object voice$inlined;
    public final Object widget$inlined;

    public PreloadActionRunnable(int kind, Object target, Object argument) {
        this.switching_field = kind;
        this.voice$inlined = target;
        this.widget$inlined = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 runs the preload manager action with a MediaSource. Every other value, not just
        // 1, goes to the BannerView call, so the stored objects must match the casts of the branch
        // their kind selects.
        switch (this.switching_field) {
            case 0:
                BasePreloadManager.a((BasePreloadManager) this.voice$inlined, (MediaSource) this.widget$inlined);
                return;
            default:
                BannerView.o((BannerView) this.voice$inlined, (Ad) this.widget$inlined);
                return;
        }
    }
}
