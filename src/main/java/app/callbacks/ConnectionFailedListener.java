/*
 * Passes each GoogleApiClient connection failure's ConnectionResult unchanged to the static
 * zb_2.a.
 */
package app.callbacks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.zb_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult p1) {
        zb_2.a(p1);
    }
}
