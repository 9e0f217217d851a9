// Stand-in for the Verve HyBid SDK (ad SDK, not rebuilt): the action of an ad's content info icon.
package net.pubnative.lite.sdk.models;

import android.view.View;

public interface ContentInfoIconAction {
    void onContentInfoClicked(View view);
}
