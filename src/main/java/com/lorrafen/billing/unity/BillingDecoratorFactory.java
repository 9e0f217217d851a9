package com.lorrafen.billing.unity;

import android.content.Context;

import com.lorrafen.billing.ui.DetailsLayout;
import com.lorrafen.billing.ui.ScreenDecorator;
import com.lorrafen.billing.ui.StoreLayout;

class BillingDecoratorFactory {

    /**
     * Creates decorator with given config
     * @param config json
     * @return instance
     */
    static ScreenDecorator createDecorator(String config) {
        return new BillingDecorator(config);
    }

    /**
     * Creates decorator that does nothing
     */
    static ScreenDecorator createNoOpDecorator() {
        return new ScreenDecorator() {
            @Override
            public void process(Context context, StoreLayout storeLayout) {
                // do nothing
            }

            @Override
            public void process(Context context, DetailsLayout detailsLayout) {
                // do nothing
            }
        };
    }
}
