/*
 * A Function0 that performs one of four actions chosen by mode. Mode 0 passes the provider to a
 * static method. Mode 1 runs a wrapped function. Mode 2 wraps a partner status in a snapshot. Any
 * other mode resolves a name for an InfoRequest.
 */
package androidx.window.embedding;

import config.PartnerStatusRow;

import info.InfoRequest;

import partner.PartnerStatus;

import snapshot.StatusSnapshot;

import util.InfoUtils;

public final class EmbeddingLabelSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object target;

    public EmbeddingLabelSupplier(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Target's type follows mode: the provider, a kotlin.jvm.functions.Function0, a PartnerStatusRow, or an
        // InfoRequest.
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.s((SafeActivityEmbeddingComponentProvider) this.target);
            // The wrapped function's result is discarded, and Unit is returned.
            case 1:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                // Reads the row's partnerStatus value, casts it to PartnerStatus, passes it
                // through a helper and wraps the outcome in a new StatusSnapshot.
                return new StatusSnapshot(g40.v0_2.h((PartnerStatus) ((PartnerStatusRow) this.target).partnerStatus.getValue()));
            default:
                String name = InfoUtils.resolveName(((InfoRequest) this.target).target);
                // A null name becomes the literal "unknown", so this branch never returns null.
                if (name == null) {
                    return "unknown";
                }
                return name;
        }
    }
}
