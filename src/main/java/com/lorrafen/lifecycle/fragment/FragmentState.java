/*
 * Source-only fragment lifecycle codes: the forward steps from ATTACHED to RESUMED use 101–105,
 * and the teardown steps from PAUSED to DETACHED use 201–205.
 */
package com.lorrafen.lifecycle.fragment;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({FragmentState.ATTACHED,
        FragmentState.CREATED,
        FragmentState.VIEW_CREATED,
        FragmentState.STARTED,
        FragmentState.RESUMED,
        FragmentState.PAUSED,
        FragmentState.STOPPED,
        FragmentState.VIEW_DESTROYED,
        FragmentState.DESTROYED,
        FragmentState.DETACHED
})
public @interface FragmentState {
    int ATTACHED = 101;
    int CREATED = 102;
    int VIEW_CREATED = 103;
    int STARTED = 104;
    int RESUMED = 105;
    int PAUSED = 201;
    int STOPPED = 202;
    int VIEW_DESTROYED = 203;
    int DESTROYED = 204;
    int DETACHED = 205;
}
