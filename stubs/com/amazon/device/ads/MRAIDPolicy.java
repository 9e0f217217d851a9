// Stand-in for the Amazon DTB SDK (ad SDK, not rebuilt).
package com.amazon.device.ads;

public enum MRAIDPolicy {
    AUTO_DETECT,
    MOPUB,
    DFP,
    CUSTOM,
    NONE
}
