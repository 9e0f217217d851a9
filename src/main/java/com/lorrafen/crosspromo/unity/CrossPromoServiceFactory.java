/*
 * Returns the shared CrossPromoServiceImpl instance, after first reading CrossPromoPlugin.INSTANCE
 * so that the plugin class is initialized.
 */
package com.lorrafen.crosspromo.unity;

import crosspromo.CrossPromoServiceImpl;

public final class CrossPromoServiceFactory implements kotlin.jvm.functions.Function0<Object> {
    @Override
    public final Object invoke() {
        CrossPromoPlugin crossPromoPlugin = CrossPromoPlugin.INSTANCE;
        return CrossPromoServiceImpl.Companion.getInstance();
    }
}
