package com.lorrafen.billing.unity;

import com.lorrafen.billing.ui.ScreenDecorator;

public interface BillingDecoratorProvider {

    /**
     * Retrieves decorator for the store screens.
     * @return screen decorator instance
     */
    ScreenDecorator getDecorator();
}
