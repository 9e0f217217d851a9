/*
 * A lazily created, process-wide singleton: getInstance builds it once from the application
 * context, and the token is read and written through the token accessor of FcmTokenStore over the
 * FCM settings file.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fcm.FcmTokenStore;

/** Keeps the push (FCM) registration token in prefs through app.fcm.FcmTokenStore. */
public final class PushTokenStorage {

    private static PushTokenStorage instance;
    private final SharedPreferences prefs;
    private final FcmTokenStore store;

    private PushTokenStorage(@NonNull Context context) {
        prefs = context.getSharedPreferences("com.lorrafen.fcm.FCM_SETTINGS", Context.MODE_PRIVATE);
        store = new FcmTokenStore(context);
    }

    @NonNull
    public static synchronized PushTokenStorage getInstance(@NonNull Context context) {
        // Synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new PushTokenStorage(context.getApplicationContext());
        }
        return instance;
    }

    public void setToken(@NonNull String token) {
        SharedPreferences.Editor editor = prefs.edit();
        store.getToken().set(editor, token);
        // apply writes the editor's staged changes asynchronously.
        editor.apply();
    }

    @Nullable
    public String getToken() {
        String token = store.getToken().get();
        // An empty stored token counts as none, so callers see null.
        return token.isEmpty() ? null : token;
    }
}
