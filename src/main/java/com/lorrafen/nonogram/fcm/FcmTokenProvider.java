/*
 * Wraps Firebase's token task in a Maybe that asks anew on each subscription: it emits the token,
 * completes empty on a null result and errors with the task's exception on failure.
 */
package com.lorrafen.nonogram.fcm;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Maybe;

/** The device's FCM registration token, once Firebase gives it. */
public class FcmTokenProvider {

    public Maybe<String> fetchToken() {
        return Maybe.create(emitter -> FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                emitter.onError(task.getException());
            } else if (task.getResult() != null) {
                emitter.onSuccess(task.getResult());
            } else {
                emitter.onComplete();
            }
        }));
    }
}
