/*
 * Lets an implementer receive the current session when it is updated.
 */
package com.lorrafen.crosspromo;

import androidx.annotation.NonNull;

import com.lorrafen.lifecycle.session.Session;

public interface SessionConsumer {

    void onSessionUpdate(@NonNull Session currentSession);
}
