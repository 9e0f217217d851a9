/*
 * Source-only int constants for the two application states: BACKGROUND is 100 and FOREGROUND is
 * 101.
 */
package com.lorrafen.lifecycle.app;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ApplicationState.BACKGROUND,
        ApplicationState.FOREGROUND
})
public @interface ApplicationState {
    int BACKGROUND = 100;
    int FOREGROUND = 101;
}
