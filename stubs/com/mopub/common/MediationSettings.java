// Stand-in for the MoPub SDK (ad SDK, not rebuilt): marker of a network's mediation settings.
package com.mopub.common;

public interface MediationSettings {
}
