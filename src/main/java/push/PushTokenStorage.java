package push;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Keeps the push (FCM) registration token in prefs, under the names app.fcm.FcmTokenStore gives. */
public final class PushTokenStorage {

    private static PushTokenStorage instance;
    private final SharedPreferences prefs;

    private PushTokenStorage(@NonNull Context context) {
        prefs = context.getSharedPreferences("com.lorrafen.fcm.FCM_SETTINGS", Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized PushTokenStorage getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new PushTokenStorage(context.getApplicationContext());
        }
        return instance;
    }

    public void setToken(@NonNull String token) {
        prefs.edit().putString("fcm_token", token).apply();
    }

    @Nullable
    public String getToken() {
        return prefs.getString("fcm_token", null);
    }
}
