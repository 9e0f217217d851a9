/*
 * Function0 that either returns Vc.a of its target or tears down every banner view of a
 * BannerController and returns Unit.INSTANCE.
 */
package app.callbacks;

import banner.BannerAdView;
import banner.BannerController;

import banner2.BannerViewHost;

import com.applovin.mediation.ads.MaxAdView;
import com.inmobi.media.Vc;

import core.Unit;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;

public final class MaxViewsDestroyer implements Function0 {
    public final int kind;
    public final Object target;

    public MaxViewsDestroyer(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return Vc.a((Vc) target);
            default: {
                BannerController holder = (BannerController) target;
                // Each view is detached from viewHost when one is set, loses its request listener
                // and is destroyed; the views collection itself is left as it is.
                Iterator it = holder.views.iterator();
                while (it.hasNext()) {
                    // Elements are cast to BannerAdView and held as MaxAdView, so BannerAdView
                    // must be a MaxAdView subtype.
                    MaxAdView host = (BannerAdView) it.next();
                    BannerViewHost parent = holder.viewHost;
                    if (parent != null) {
                        parent.removeView(host);
                    }
                    host.setRequestListener(null);
                    host.destroy();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
