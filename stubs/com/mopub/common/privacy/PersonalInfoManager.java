// Stand-in for the MoPub SDK (ad SDK, not rebuilt): keeps the consent status, asks for its
// dialog while the status is unknown and tells the listeners of each change.
package com.mopub.common.privacy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PersonalInfoManager {
    private final List<ConsentStatusChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile ConsentStatus mStatus = ConsentStatus.UNKNOWN;

    public ConsentStatus getPersonalInfoConsentStatus() {
        return mStatus;
    }

    public boolean shouldShowConsentDialog() {
        return mStatus == ConsentStatus.UNKNOWN;
    }

    public boolean canCollectPersonalInformation() {
        return mStatus == ConsentStatus.EXPLICIT_YES;
    }

    public void grantConsent() {
        setStatus(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        setStatus(ConsentStatus.EXPLICIT_NO);
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        mListeners.add(listener);
    }

    public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        mListeners.remove(listener);
    }

    private void setStatus(ConsentStatus status) {
        final ConsentStatus old = mStatus;
        mStatus = status;
        if (old != status) {
            for (ConsentStatusChangeListener listener : mListeners) {
                listener.onConsentStateChange(old, status, canCollectPersonalInformation());
            }
        }
    }
}
