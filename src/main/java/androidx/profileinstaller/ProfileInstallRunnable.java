/*
 * Runnable that, by the kind passed to its constructor, runs one of three static calls on the
 * stored target.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.impl.n4_2;
import com.smaato.sdk.ng.vpaid.helpers.FileLoader;

public final class ProfileInstallRunnable implements Runnable {
    public final int switching_field;
    public final Object voice$inlined;

    public ProfileInstallRunnable(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 expects a Context, kind 1 an n4_2, and any other value a FileLoader; a mismatched
        // target fails its cast when run, not when constructed.
        switch (this.switching_field) {
            case 0:
                ProfileInstallerInitializer.b((Context) this.voice$inlined);
                return;
            case 1:
                n4_2.m((n4_2) this.voice$inlined);
                return;
            default:
                FileLoader.b((FileLoader) this.voice$inlined);
                return;
        }
    }
}
