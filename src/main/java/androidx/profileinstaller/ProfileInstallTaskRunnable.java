/*
 * Runnable that defers one of four single-argument static calls and picks the branch by the kind
 * stored with the target at construction.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.impl.n4_2;
import com.ironsource.adapters.verve.banner.VerveBannerAdapter;
import com.vungle.ads.internal.omsdk.c_2;

public final class ProfileInstallTaskRunnable implements Runnable {
    public final int switching_field;
    public final Object voice$inlined;

    public ProfileInstallTaskRunnable(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 2 have their own branches and every other value, including negatives, runs
        // the c_2 call, so the target type must fit the kind or a ClassCastException is thrown on
        // run.
        switch (this.switching_field) {
            case 0:
                ProfileInstallerInitializer.a((Context) this.voice$inlined);
                return;
            case 1:
                VerveBannerAdapter.a((VerveBannerAdapter) this.voice$inlined);
                return;
            case 2:
                n4_2.n((n4_2) this.voice$inlined);
                return;
            default:
                c_2.a((c_2) this.voice$inlined);
                return;
        }
    }
}
