/*
 * Mode 0 returns a value from the provider. Any other mode returns the fixed message "Callback -
 * can't parse privacy sheet", the same string on every call.
 */
package androidx.window.embedding;

import mraid.MraidCallbackHandler;

public final class PrivacySheetSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public PrivacySheetSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.G();
            default:
                int i = MraidCallbackHandler.STATE;
                return "Callback - can't parse privacy sheet";
        }
    }
}
