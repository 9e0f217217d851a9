package com.lorrafen.edm;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class EdmMainThreadTask implements Runnable {

    public final int type;

    public final Object target;

    public EdmMainThreadTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // Type 0 passes the target as a String[] to AppUtils.processStrings. Every other type
        // casts it to MRAIDView.
        switch (i) {
            case 0:
                AppUtils.processStrings((String[]) obj);
                return;
            default:
                MRAIDView.g((MRAIDView) obj);
                return;
        }
    }
}
