/*
 * Runnable that holds a kind, a target and an extra value; on run it either passes an AdMetaInfo
 * to i2_2.a or reports a failed ad load to a listener.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i2_2;

import errors.LoadError;

import listeners.AdListeners;

import loading.AdLoader;

public final class AdLoadFailureRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public AdLoadFailureRunnable(int kind, Object target, Object extra) {
        this.kind = kind; this.target = target; this.extra = extra;
    }
    @Override public final void run() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: i2_2.a((i2_2) target, (AdMetaInfo) extra); break;
            // Any kind other than 0 reads target as an AdLoader.LoadCallback and extra as a
            // LoadAdError, then tells the callback's listener that its loader failed.
            default: {
                AdLoader.LoadCallback ref = (AdLoader.LoadCallback) target;
                LoadAdError msg = (LoadAdError) extra;
                AdListeners.LoadListener cb = ref.listener;
                AdLoader outer = ref.loader;
                LoadError err = LoadError.LOAD_FAILURE;
                // The code and message are copied into a new LoadError based on LOAD_FAILURE; code
                // 3 with message m reaches onFailure as LOAD_FAILURE, 3, m.
                cb.onFailure(outer, new LoadError(err, msg.getCode(), msg.getMessage()));
            }
        }
    }
}
