/*
 * Adapts the listener-based consent API of PersonalInfoManager to RxJava through
 * Observable.create, so each emitter lives exactly as long as one subscription. The stream never
 * completes or errors on its own.
 */
package com.lorrafen.ads.mopub;

import androidx.annotation.NonNull;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Emits MoPub's current consent status on subscribe, then every new status from the change
 * listener, until disposed. Each subscriber has a listener of its own.
 */
public class MoPubConsentObservable implements ObservableOnSubscribe<ConsentStatus> {

    @NonNull
    private PersonalInfoManager mManager;

    /**
     * Every subscription to the returned Observable calls subscribe again on this one instance,
     * sharing the manager but not the listener.
     */
    public static Observable<ConsentStatus> create(@NonNull PersonalInfoManager manager) {
        return Observable.create(new MoPubConsentObservable(manager));
    }

    private MoPubConsentObservable(@NonNull PersonalInfoManager manager) {
        mManager = manager;
    }


    @Override
    public void subscribe(final ObservableEmitter<ConsentStatus> e) {
        // Read before the listener is registered, so a subscriber always gets a first value even
        // if the status never changes.
        e.onNext(mManager.getPersonalInfoConsentStatus());

        final ConsentStatusChangeListener listener = new ConsentStatusChangeListener() {
            @Override
            public void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus, @NonNull ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
                // Only the new status is forwarded; the old status and the collect flag are
                // dropped.
                e.onNext(newConsentStatus);
            }
        };
        mManager.subscribeConsentStatusChangeListener(listener);
        // Disposal unregisters only this subscriber's listener.
        e.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                mManager.unsubscribeConsentStatusChangeListener(listener);
            }
        });
    }
}
