/*
 * Source-only session states; SessionImpl treats every state except STOPPED as active.
 */
package com.lorrafen.lifecycle.session;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({SessionState.STARTED,
        SessionState.MAY_STOP,
        SessionState.MERGED,
        SessionState.STOPPED
})
public @interface SessionState {
    int STARTED = 101;
    int MAY_STOP = 102;
    int MERGED = 103;
    int STOPPED = 104;
}
