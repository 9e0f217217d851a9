package com.lorrafen.ads.mopub;

import androidx.annotation.NonNull;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Emits MoPub's current consent status on subscribe, then every new status from the change
 * listener, until disposed. mEmitter holds only the most recent subscriber's emitter.
 */
public class MoPubConsentObservable implements ObservableOnSubscribe<ConsentStatus>,
        Cancellable, ConsentStatusChangeListener {

    @NonNull
    private PersonalInfoManager mManager;
    private Emitter<ConsentStatus> mEmitter;

    public static Observable<ConsentStatus> create(@NonNull PersonalInfoManager manager) {
        return Observable.create(new MoPubConsentObservable(manager));
    }

    private MoPubConsentObservable(@NonNull PersonalInfoManager manager) {
        mManager = manager;
    }


    @Override
    public void subscribe(ObservableEmitter<ConsentStatus> e) {
        mEmitter = e;

        // The current status is emitted before the listener is registered, so every subscriber
        // receives an initial value.
        mEmitter.onNext(mManager.getPersonalInfoConsentStatus());

        mManager.subscribeConsentStatusChangeListener(this);
        // Disposal unregisters the listener through cancel().
        e.setCancellable(this);
    }

    @Override
    public void cancel() {
        mManager.unsubscribeConsentStatusChangeListener(this);
    }

    @Override
    public void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus, @NonNull ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
        mEmitter.onNext(newConsentStatus);
    }
}
