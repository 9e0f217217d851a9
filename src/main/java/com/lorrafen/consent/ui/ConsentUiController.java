package com.lorrafen.consent.ui;

import androidx.annotation.NonNull;

import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.consent.model.ConsentPageAction;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A custom consent UI: shows the consent pages it is given and reports what the user did on them
 * through {@link #pageActions}.
 */
public abstract class ConsentUiController {

    protected final Subject<ConsentPageAction> pageActions = PublishSubject.create();

    @NonNull
    public Observable<ConsentPageAction> observePageActions() {
        return pageActions;
    }

    public abstract void close();

    public abstract void showConsentAdsOptionsPage(ConsentPage page);

    public abstract void showConsentAdsPage(ConsentPage page);

    public abstract void showConsentAdsPreferencesPage(ConsentPage page);

    public abstract void showConsentEasyOptionsPage(ConsentPage page);

    public abstract void showConsentEasyPage(ConsentPage page);
}
