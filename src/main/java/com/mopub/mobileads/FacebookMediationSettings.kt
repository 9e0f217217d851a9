/*
 * Wraps a map of local extras as a MoPub MediationSettings value with data-class equality.
 */
package com.mopub.mobileads

import com.mopub.common.MediationSettings

data class FacebookMediationSettings(val localExtras: Map<String, Any>) : MediationSettings
