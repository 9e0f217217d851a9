/*
 * Static entry points that the Unity side calls to drive consent handling, with results sent back
 * as UnityMessage events to a named Unity game object. ConsentInit is meant to run first: it sets
 * that object name and the log level. When custom_consent_ui is true it also registers a
 * ConsentUnityUIController with ConsentManager. Page actions that Unity reports through
 * onConsentPageEvent are pushed into that controller, and consent values from ConsentManager are
 * forwarded to Unity as EConsent events. Methods that need a screen read
 * UnityPlayer.currentActivity and quietly do nothing when it is null.
 */
package com.lorrafen.consent.unity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.consent.ConsentManager;

import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.consent.ui.WebViewDialog;
import com.lorrafen.unity.UnityMessage;
import com.lorrafen.unity.UnityParams;
import com.lorrafen.utils.LifecycleUtils;
import com.unity3d.player.UnityPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.logging.Level;

/**
 * Consent plugin class for Unity to communicate with.
 */
public final class ConsentPlugin {

    /**
     * Target of every message sent back to Unity. It is read each time a message is sent, so a
     * later ConsentInit with unityObject redirects the messages that follow.
     */
    private static String unityObjectName = "UnityConsentPlugin";
    /**
     * Stays null unless ConsentInit received custom_consent_ui set to true; onConsentPageEvent
     * dereferences it, so that call relies on this setup.
     */
    private static ConsentUnityUIController uiController;

    private ConsentPlugin() {
    }

    /**
     * Initializes Consent Manager with parameters.
     *
     * @param initParams parameters for consent manager
     */
    public static void ConsentInit(String initParams) {

        UnityParams params = UnityParams.parse(initParams, "couldn't parse init params");

        // Unity game object name
        if (params.has("unityObject")) {
            unityObjectName = params.getString("unityObject");
        }

        // Logs
        if (params.has("logs")) {
            // True enables every log level and false turns logging off; an absent key leaves the
            // current level untouched.
            if (params.getBoolean("logs")) {
                Level level = Level.ALL;
                ConsentLog.setLogLevel(level);
            } else {
                Level level = Level.OFF;
                ConsentLog.setLogLevel(level);
            }
        }

        // Custom UI
        if (params.has("custom_consent_ui") && params.getBoolean("custom_consent_ui")) {
            uiController = new ConsentUnityUIController(unityObjectName);
            ConsentManager.getInstance().setUiController(uiController);
        }
    }

    /**
     * Acquires user consent if need.
     */
    public static void acquireConsent() {
        final FragmentActivity activity = (FragmentActivity) UnityPlayer.currentActivity;
        if (activity == null) {
            return;
        }
        // Passes the Unity controller, possibly null, to the request and reports every emitted
        // consent value to Unity.
        ConsentManager.getInstance().requestConsent(activity, uiController, false)
                .doOnNext(ConsentPlugin::sendConsentEvent)
                .subscribe();
    }

    private static void openClickUrl(String url) {
        final FragmentActivity activity = (FragmentActivity) UnityPlayer.currentActivity;
        if (activity == null) {
            return;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        // Switches to the main thread before opening the dialog, and drops the call when the
        // lifecycle check reports false.
        LifecycleUtils.isAllowedToShowFragment(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> v)
                .doOnSuccess(v -> WebViewDialog.open(fm, url))
                .subscribe();
    }

    private static void sendConsentEvent(boolean hasConsent) {
        final UnityMessage event = new UnityMessage("EConsent");
        event.put("consent", Boolean.valueOf(hasConsent));
        event.send(unityObjectName);
    }

    /**
     * Checks whether user has consent or not.
     *
     * @return {@code true} if user has consent or {@code false} if not.
     */
    public static boolean hasConsent() {
        // Blocks the calling thread until the first consent value arrives, and also sends that
        // value to Unity as an event.
        return ConsentManager.observeConsent().doOnNext(ConsentPlugin::sendConsentEvent).blockingFirst();
    }

    /**
     * Handles consent page event from Unity UI.
     */
    public static void onConsentPageEvent(String jsonString) {
        final UnityParams json = UnityParams.parse(jsonString,
                "couldn't parse onConsentPageEvent params");

        // Missing keys fall back to an empty page id and action 0.
        final String pageId = json.has("consent_page_id")
                ? json.getString("consent_page_id") : "";
        final int action = json.has("consent_action")
                ? json.getInt("consent_action") : 0;

        final Bundle bundle = new Bundle();

        // Action 300 with a URL both opens the link in a web view and records it under link for
        // the page action.
        if (action == 300 && json.has("consent_click_url")) {
            final String url = json.getString("consent_click_url");
            bundle.putString("link", url);
            openClickUrl(url);
        }

        if (pageId.equals("CONSENT_PAGE_ADS_PREFERENCES")
                && json.has("consent_opt_out")) {
            // Turns the flag into text: true gives "1" and false gives "0".
            final String optOut = String.valueOf((json.getBoolean("consent_opt_out")) ? 1 : 0);
            bundle.putString("opt_out", optOut);
        }

        // Only the id is carried over, and every other page field keeps its default.
        final ConsentPage consentPage = ConsentPage.builder(pageId).build();

        uiController.sendPageAction(consentPage, action, bundle);
    }

    /**
     * Sends custom event with consent params.
     */
    public static void sendEventWithConsentParams(String jsonParams) {
        ConsentManager.getInstance().sendEventWithConsentParams(jsonParams);
    }

    /**
     * Shows privacy policy page.
     */
    public static void showPrivacyPolicy() {
        final FragmentActivity activity = (FragmentActivity) UnityPlayer.currentActivity;
        if (activity == null) {
            return;
        }
        // The support callback goes to the privacy policy screen, so a support request made there
        // reaches Unity.
        ConsentManager.getInstance().showPrivacyPolicy(ConsentPlugin::sendContactSupport);
    }

    /**
     * Tells Unity that the user asked for support; also the consent screens' support action.
     */
    public static void sendContactSupport() {
        new UnityMessage("EContactSupport").send(unityObjectName);
    }


    /**
     * Shows terms of use page.
     */
    public static void showTerms() {
        final FragmentActivity activity = (FragmentActivity) UnityPlayer.currentActivity;
        if (activity == null) {
            return;
        }
        ConsentManager.getInstance().showTerms();
    }

    /**
     * Subscribes on consent changes.
     */
    public static void subscribeOnConsentChanges() {
        // Forwards each consent change to Unity as it is emitted.
        ConsentManager.observeConsent().doOnNext(ConsentPlugin::sendConsentEvent).subscribe();
    }
}
