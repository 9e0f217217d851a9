package com.lorrafen.config.firebase.config

/**
 * The remote config's analytics.firebase_config block: whether Firebase is switched on.
 */
interface FirebaseConfig {
    val isEnabled: Boolean
}

data class EnabledFirebaseConfig(override val isEnabled: Boolean) : FirebaseConfig
