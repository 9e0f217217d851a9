/*
 * Adapter that lets IRunActivityHandler callers pass an ActivityHandler to ActivityHandler.m.
 */
package com.adjust.sdk;

public final class i_2 implements IRunActivityHandler {
    @Override // com.adjust.sdk.IRunActivityHandler
    public final void run(ActivityHandler activityHandler) {
        ActivityHandler.m(activityHandler);
    }
}
