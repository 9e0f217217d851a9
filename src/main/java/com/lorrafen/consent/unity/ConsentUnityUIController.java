/*
 * Hands consent screens to Unity instead of drawing them natively. Each show call resolves the
 * page's resource ids against the current activity and sends the texts as one EShowConsentPage
 * message. All five page types go through the same sender, so Unity tells them apart only by
 * consent_page_id. User choices come back through sendPageAction, which feeds them into the
 * inherited pageActions stream, and close tells Unity to dismiss the page.
 */
package com.lorrafen.consent.unity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.consent.model.ConsentPageAction;
import com.lorrafen.consent.ui.ConsentUiController;

import com.lorrafen.unity.UnityMessage;
import com.unity3d.player.UnityPlayer;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Consent UI controller for Unity.
 */
public class ConsentUnityUIController extends ConsentUiController {

    private final String unityObjectName;

    public ConsentUnityUIController(String unityObjectName) {
        this.unityObjectName = unityObjectName;
    }

    /**
     * Ids of 0 or below, the default for unset page fields, become empty text instead of a
     * resource lookup.
     */
    private CharSequence resolveText(Activity activity, int resId) {
        return resId > 0 ? activity.getText(resId) : "";
    }

    /**
     * Styled text reaches Unity as HTML; other input is passed on as plain text.
     */
    private String toHtmlText(CharSequence text) {
        // Strips paragraph tags so Unity gets inline markup; for example "<p
        // dir="ltr"><b>Hi</b></p>" becomes "<b>Hi</b>". Entities that toHtml produced are then
        // unescaped back to plain characters.
        final String htmlText;
        if (text instanceof Spanned) {
            // The flag form of Html.toHtml exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlText = Html.toHtml((Spanned) text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).replaceAll("(<p[^>]*>)|(<\\/p>)", "").trim();
            } else {
                //noinspection deprecation
                htmlText = Html.toHtml((Spanned) text).replaceAll("(<p[^>]*>)|(<\\/p>)", "").trim();
            }
            return StringEscapeUtils.unescapeHtml4(htmlText);
        }
        return text != null ? text.toString() : "";
    }

    private void sendConsentPage(ConsentPage page) {
        final Activity activity = UnityPlayer.currentActivity;
        final UnityMessage event = new UnityMessage("EShowConsentPage");
        event.put("consent_page_id", page.getId());
        // Without an activity no resource can be resolved, and the message carries only the page
        // id.
        if (activity != null) {
            event.put("consent_page_title", resolveText(activity, page.getTitleId()));
            // Message and notes go through the HTML conversion, while title, button and switch
            // texts are sent as resolved.
            event.put("consent_page_message", toHtmlText(page.getMessage(activity)));
            event.put("consent_page_notes", toHtmlText(
                    resolveText(activity, page.getNotesId())));
            event.put("consent_page_positive_btn", resolveText(
                    activity, page.getPositiveButtonId()));
            event.put("consent_page_negative_btn", resolveText(
                    activity, page.getNegativeButtonId()));
            event.put("consent_page_options_btn", resolveText(
                    activity, page.getOptionsButtonId()));
            event.put("consent_page_switch", resolveText(
                    activity, page.getSwitchId()));
            event.put("consent_page_switch_checked", Boolean.valueOf(page.isSwitchChecked()));
        }
        event.send(unityObjectName);
    }

    @Override
    public void close() {
        new UnityMessage("ECloseConsentPage").send(unityObjectName);
    }

    /**
     * Fires page action.
     */
    public void sendPageAction(ConsentPage page, int action, Bundle extras) {
        pageActions.onNext(new ConsentPageAction(page, action, extras));
    }

    @Override
    public void showConsentAdsOptionsPage(ConsentPage page) {
        sendConsentPage(page);
    }

    @Override
    public void showConsentAdsPage(ConsentPage page) {
        sendConsentPage(page);
    }

    @Override
    public void showConsentAdsPreferencesPage(ConsentPage page) {
        sendConsentPage(page);
    }

    @Override
    public void showConsentEasyOptionsPage(ConsentPage page) {
        sendConsentPage(page);
    }

    @Override
    public void showConsentEasyPage(ConsentPage page) {
        sendConsentPage(page);
    }
}
