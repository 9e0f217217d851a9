/*
 * Function0 that, by kind, returns Yc.c of the target or wraps a ConfigProvider target in a
 * ProviderWrapper.
 */
package app.callbacks;

import com.inmobi.media.Yc;

import kotlin.jvm.functions.Function0;
import provider.ConfigProvider;
import wrapper.ProviderWrapper;

public final class ConfigSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public ConfigSupplier(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final Object invoke() {
        // kind selects which wrapped call runs
        switch (kind) {
            case 0: return Yc.c((Yc) target);
            default: {
                ConfigProvider ref = (ConfigProvider) target;
                // Each invoke with a nonzero kind builds a new ProviderWrapper around the same
                // provider.
                return new ProviderWrapper(ref);
            }
        }
    }
}
