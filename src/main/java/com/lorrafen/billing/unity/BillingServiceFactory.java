/*
 * Produces an object chosen by type. Any nonzero type yields a new MutableSharedFlow that replays
 * one value, has no extra buffer and suspends emitters on overflow; type 0 returns the
 * BillingService singleton.
 */
package com.lorrafen.billing.unity;

import billing.BillingService;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BillingServiceFactory implements Function0<Object> {

    public final int type;

    public BillingServiceFactory(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        if (i != 0) {
            return SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
        }
        // Reading INSTANCE initializes the BillingPlugin class before the service is read. If
        // BillingService.instance is still null, the call throws IllegalArgumentException.
        BillingPlugin billingPlugin = BillingPlugin.INSTANCE;
        BillingService billingService = BillingService.instance;
        if (billingService != null) {
            return billingService;
        }
        throw new IllegalArgumentException("Required value was null.");
    }
}
