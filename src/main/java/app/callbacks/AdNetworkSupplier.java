/*
 * Function0 that, on invoke, returns either na_2.a of the target or the settings of a
 * NetworkProvider, falling back to settings built for its ad network when none are stored.
 */
package app.callbacks;

import com.lorrafen.ads.AdNetwork;
import com.inmobi.media.na_2;

import kotlin.jvm.functions.Function0;

import mediation.NetworkProvider;
import mediation.NetworkSettings;

public final class AdNetworkSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public AdNetworkSupplier(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return na_2.a((na_2) target);
            default: {
                NetworkProvider holder = (NetworkProvider) target;
                NetworkSettings returnvalue = holder.settings;
                // A null settings field is answered by NetworkSettings.Factory.forNetwork with the
                // provider's adNetwork; the result is not written back, so every such call runs
                // the factory again.
                if (returnvalue == null) {
                    NetworkSettings.Factory factory = NetworkSettings.FACTORY;
                    AdNetwork net = holder.adNetwork;
                    // Calling getClass on FACTORY only forces a null check before the static call.
                    factory.getClass();
                    returnvalue = NetworkSettings.Factory.forNetwork(net);
                }
                return returnvalue;
            }
        }
    }
}
