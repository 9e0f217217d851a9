/*
 * A Runnable carrying two objects, target and extra, whose types depend on a mode fixed at
 * construction. Modes 0 through 3 pass both objects to a static method, cast as that branch
 * expects. Every other mode treats target as a paid-event listener and extra as an AdValue, then
 * reports the converted value to the listener's revenue callback. A mismatch between mode and
 * argument types only shows up when run is called, as a ClassCastException.
 */
package androidx.window.area;

import com.applovin.impl.sdk.m;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.google.android.gms.ads.AdValue;
import com.ironsource.Lf;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.internal.z2_2;

import f40.l;

import revenue.AdRevenueTracker;
import revenue.AdValueConverter;

public final class MultiTaskRunnable implements Runnable {

    public final int mode;

    public final Object target;
    /**
     * The second argument; like target, its expected type follows mode.
     */
    public final Object extra;

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.a(
                        (WindowAreaControllerImpl.RearDisplaySessionConsumer) this.target,
                        (RearDisplaySessionImpl) this.extra);
                return;
            case 1:
                m.d(
                        (m) this.target,
                        (AppLovinBidTokenCollectionListener) this.extra);
                return;
            case 2:
                Lf.d(
                        (TestSuiteActivity) this.target,
                        (LevelPlayBannerAdView) this.extra);
                return;
            case 3:
                z2_2.a(
                        (BidTokenCallback) this.target,
                        (l) this.extra);
                return;
            // Reached for every mode other than 0 to 3.
            default:
                AdRevenueTracker.PaidEventListener listener = (AdRevenueTracker.PaidEventListener) this.target;
                AdValue adValue = (AdValue) this.extra;
                // The AdValue is converted on each run, just before delivery, so the callback
                // receives the converted form rather than the raw AdValue.
                listener.callback.onRevenue(AdValueConverter.convert(adValue));
                return;
        }
    }
}
