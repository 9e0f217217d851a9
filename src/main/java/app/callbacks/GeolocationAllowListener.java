/*
 * Dialog click listener that keeps a WebView geolocation callback and its origin, and on a click
 * passes them with the dialog and button id to bi_2.a.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.bi_2;

public final class GeolocationAllowListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public GeolocationAllowListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback; this.origin = origin;
    }
    @Override public final void onClick(DialogInterface dialog, int id) {
        bi_2.a(callback, origin, dialog, id);
    }
}
