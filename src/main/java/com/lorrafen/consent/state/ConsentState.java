/*
 * Source-only IntDef of the three allowed consent state ints, 100 to 102, so lint can check values
 * where ConsentState is required.
 */
package com.lorrafen.consent.state;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ConsentState.UNKNOWN,
        ConsentState.CONSENT_BASIC,
        ConsentState.CONSENT_FULL
})
public @interface ConsentState {

    int UNKNOWN = 100;
    int CONSENT_BASIC = 101;
    int CONSENT_FULL = 102;

}
