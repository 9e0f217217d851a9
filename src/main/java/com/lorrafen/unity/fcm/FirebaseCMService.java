/*
 * Receives each new Firebase Cloud Messaging token. It stores the token through PushTokenStorage
 * with the app context, lets the base service handle it, logs it at verbose level and passes it to
 * Adjust with this service as the context.
 */
package com.lorrafen.unity.fcm;

import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessagingService;

import push.PushTokenStorage;

public class FirebaseCMService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {

        PushTokenStorage.getInstance(AppContextProvider.get()).setToken(token);

        super.onNewToken(token);

        final String adjustClassName = "FCM->Adjust";
        Log.v(adjustClassName, "New FCM token: " + token);

        Adjust.setPushToken(token, this);
    }
}
