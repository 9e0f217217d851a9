// Stand-in for the Verve HyBid SDK (ad SDK, not rebuilt): a tap on an ad's content info icon.
package net.pubnative.lite.sdk.models;

import android.view.View;

public final class Ad {
    public static void d(ContentInfoIconAction action, View view) {
        action.onContentInfoClicked(view);
    }
}
