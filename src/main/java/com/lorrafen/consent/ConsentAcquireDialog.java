/*
 * Shows a non-cancelable consent dialog that leads the user through up to four pages and stores
 * the resulting consent level. The static show methods put the GDPR flag into the arguments and
 * add the fragment; onCreate reads that flag and takes the logger and settings from the Consent
 * singleton, and onCreateView inflates the layout and draws the current page. onResume locks
 * portrait and starts or resumes a session, and onPause restores the orientation and reports how
 * long the dialog was visible. The accept button moves between pages or grants consent, empty-URL
 * spans in the message open popup pages 2 and 3, and spans with a URL open a WebViewDialog above
 * this one.
 */
package com.lorrafen.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.AutoTransition;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.consent.analytics.ConsentLogger;
import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.consent.state.ConsentState;
import com.lorrafen.consent.ui.ClickableNoUnderlineSpan;
import com.lorrafen.consent.ui.URLSpanNoUnderline;
import com.lorrafen.consent.ui.WebViewDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ConsentAcquireDialog extends DialogFragment implements View.OnClickListener {
    /**
     * A gap longer than this between onPause and the next onResume counts as a new session;
     * pausing at 5000 ms and resuming at 16000 ms gives 11000, so a new session starts.
     */
    private static final long OLD_SESSION_LENGTH_MILLIS = 10000;
    public static final String PARAM_GDPR_APPLIES = "GDPR_APPLIES";

    /**
     * Saved in onResume before portrait is forced and put back in onPause, so the host activity
     * gets its own mode back while the dialog is not in front.
     */
    private int mPrevOrientationMode;

    private View root;
    private TextView tvMessage,
            tvTitle;

    private ImageView ivBg;

    private TextView btnAccept;
    private TextView btnMore;

    /**
     * Only the value 1 counts as GDPR applying; the default 0 and any other value take the
     * single-page, basic-consent path.
     */
    private int GDPRApplies = 0;
    /**
     * Page index from 0 to 3; the instance is retained, so onCreateView redraws the same page
     * after the view is recreated.
     */
    private int mCurrentTermsPage = 0;

    @Nullable
    private WebViewDialog mWebViewDialog;

    private final AtomicLong mSessionStart = new AtomicLong(0);
    private final AtomicLong mLastOnPause = new AtomicLong(0);
    /**
     * mLastOnPause is 0 before the first pause, so updateSession measures from boot time and the
     * first resume counts as a new session once the device has been up for more than 10 seconds.
     */
    private final AtomicInteger mSessionNumber = new AtomicInteger();

    private ConsentLogger mConsentLogger;
    private ConsentSettings mConsentSettings;

    public static ConsentAcquireDialog show(@NonNull FragmentActivity activity,
                                            int GDPRApplies) {
        Bundle args = new Bundle();
        args.putInt(PARAM_GDPR_APPLIES, GDPRApplies);
        return show(activity, args);
    }

    /**
     * The given arguments replace any existing ones, and the dialog is added under its simple
     * class name as the fragment tag.
     */
    public static ConsentAcquireDialog show(@NonNull FragmentActivity activity,
                                            @Nullable Bundle args) {
        ConsentAcquireDialog dialog = new ConsentAcquireDialog();
        if (dialog.getArguments() == null) {
            dialog.setArguments(args);
        } else {
            dialog.getArguments().clear();
            dialog.getArguments().putAll(args);
        }

        dialog.show(activity.getSupportFragmentManager(), ConsentAcquireDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so it only ends through the
        // accept paths that call onTermsConsent.
        setCancelable(false);
        // Retaining keeps the page index and session counters across configuration changes;
        // onDestroyView clears the dismiss message so the retained dialog is not dismissed along
        // with its view.
        setRetainInstance(true);

        if (getArguments() != null) {
            GDPRApplies = getArguments().getInt(PARAM_GDPR_APPLIES);
        }
        mConsentLogger = Consent.getInstance().getLogger();
        mConsentSettings = Consent.getInstance().getSettings();

        setStyle(STYLE_NORMAL, R.style.eb_consent_BasicDialogTheme);

    }

    @Override
    public void onPause() {
        super.onPause();

        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(mPrevOrientationMode);
        }
        mLastOnPause.set(SystemClock.elapsedRealtime());
        // Reports the time since the latest onResume; onTermsConsent reports the same measure when
        // consent is given.
        Consent.getInstance().setLastSessionDuration(SystemClock.elapsedRealtime() - mSessionStart.get());
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (activity != null) {
            mPrevOrientationMode = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        updateSession();
    }

    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();
        // Keep the retained dialog from being dismissed when its view is destroyed
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // View references are dropped so the retained fragment holds no views from a destroyed
        // layout.
        root = null;
        tvMessage = null;
        tvTitle = null;
        ivBg = null;

        btnAccept = null;
        btnMore = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.eb_consent_consent_dialog, container, false);
        tvMessage = (TextView) root.findViewById(R.id.tvMessage);
        tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        ivBg = (ImageView) root.findViewById(R.id.bg);

        btnAccept = (TextView) root.findViewById(R.id.btnAccept);
        btnMore = (TextView) root.findViewById(R.id.btnMore);

        btnAccept.setOnClickListener(this);
        btnMore.setOnClickListener(this);

        // Without a movement method the spans set by addCustomActionSpan would not receive clicks.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        setBackground();
        updateViews(mCurrentTermsPage);
        onConsentUIShow();

        return root;
    }

    private void onConsentUIShow() {
        // Waits for the stored flag; the show event is logged only while the flag is false, and
        // the flag is then saved as true, so later displays skip the log.
        final boolean consentUIShown = mConsentSettings.isConsentUIShown().blockingFirst();
        if (!consentUIShown) {
            mConsentLogger.logTermsShow();
            mConsentSettings.saveConsentUIShown();
        }
    }

    private void onTermsConsent() {
        Consent.getInstance().setLastSessionDuration(SystemClock.elapsedRealtime() - mSessionStart.get());
        // GDPR applying leads to CONSENT_FULL after page 1; otherwise CONSENT_BASIC is granted
        // straight from page 0.
        Consent.getInstance().setConsentGranted(isGDPRApplies() ? ConsentState.CONSENT_FULL : ConsentState.CONSENT_BASIC);
    }

    private void updateSession() {
        mSessionStart.set(SystemClock.elapsedRealtime());
        long now = SystemClock.elapsedRealtime();
        // Resets the pause stamp to 0 so that the next resume without a pause in between measures
        // from 0 again.
        long lastOnPause = mLastOnPause.getAndSet(0);
        long diff = now - lastOnPause;
        if (diff > OLD_SESSION_LENGTH_MILLIS) {
            mSessionNumber.incrementAndGet();
            mConsentLogger.onNewSessionStart();
            ConsentLog.d("New Terms session started: " + mSessionNumber.get());
        } else {
            ConsentLog.d("Resume Terms session: " + mSessionNumber.get());
        }
    }

    private void setBackground() {
        Activity activity = getActivity();
        if (activity != null) {
            // Looks up an optional drawable named gdpr_bg by name in the app package; the lookup
            // gives 0 when there is none, and a white background is used instead.
            int bgResId = getResources().getIdentifier("gdpr_bg",
                    "drawable", activity.getPackageName());
            if (bgResId > 0) {
                ivBg.setImageResource(bgResId);
            } else {
                root.setBackgroundColor(Color.WHITE);
            }
        }
    }

    private void updateViews(int page) {
        AutoTransition transition = new AutoTransition();
        transition.excludeTarget(btnAccept, true);
        transition.excludeTarget(btnMore, true);

        // Pages 0 and 1 are terms pages with a title; pages 2 and 3 are popups without a title
        // whose accept button reads close, and only page 3 shows the more button.
        switch (page) {
            case 0:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.eb_consent_terms_title_page_1);
                tvMessage.setText(R.string.eb_consent_terms_message_page_1);
                btnAccept.setText(R.string.eb_consent_terms_accept);
                btnMore.setVisibility(View.INVISIBLE);
                mConsentLogger.logTermsPage1Opened();
                break;
            case 1:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.eb_consent_terms_title_page_2);
                tvMessage.setText(R.string.eb_consent_terms_message_page_2);
                btnAccept.setText(R.string.eb_consent_terms_accept_eu);
                btnMore.setVisibility(View.INVISIBLE);
                mConsentLogger.logTermsPage2Opened();
                break;
            case 2:
                mConsentLogger.logTermsPage1PopupOpened();
                tvTitle.setVisibility(View.GONE);
                tvMessage.setText(R.string.eb_consent_options_message_1);
                btnAccept.setText(R.string.eb_consent_close);
                btnMore.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mConsentLogger.logTermsPage2PopupOpened();
                tvTitle.setVisibility(View.GONE);
                tvMessage.setText(R.string.eb_consent_options_message_2);
                btnAccept.setText(R.string.eb_consent_close);
                btnMore.setVisibility(View.VISIBLE);
                break;
        }
        // The page text is set first and its URL spans are then rewritten; an empty-URL span opens
        // popup 2 from page 0 and popup 3 from any other page, so tapping it on page 1 leads to
        // page 3.
        addCustomActionSpan(tvMessage, (view) -> {
                    if (mCurrentTermsPage == 0) {
                        mCurrentTermsPage = 2;
                        updateViews(2);
                    } else {
                        mCurrentTermsPage = 3;
                        updateViews(3);
                    }

                }
        );

    }

    private boolean isGDPRApplies() {
        return GDPRApplies == 1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAccept) {
            // With GDPR applying, page 0 moves to page 1 and consent is granted only on page 1;
            // without it, page 0 grants consent and dismisses.
            switch (mCurrentTermsPage) {
                case 0:
                    if (isGDPRApplies()) {
                        mCurrentTermsPage = 1;
                        updateViews(1);
                        return;
                    }
                    onTermsConsent();
                    dismiss();
                    return;


                // Each popup returns to the page that opened it, 2 to 0 and 3 to 1, and logs the
                // close.
                case 2:
                    mCurrentTermsPage = 0;
                    mConsentLogger.logTermsPage1PopupClosed("close");
                    updateViews(0);
                    break;
                case 3:
                    mCurrentTermsPage = 1;
                    mConsentLogger.logTermsPage2PopupClosed("close");
                    updateViews(1);
                    break;
                case 1:
                    onTermsConsent();
                    dismiss();
                    break;
            }
        } else if (id == R.id.btnMore) {
            // The more button is only visible on page 3, so pressing it closes that popup's log
            // entry with the privacy reason and opens the privacy page in a web dialog.
            mConsentLogger.logTermsPage2PopupClosed("privacy");
            openLink("https://consent.example/privacy#targeted_ad");
        }
    }

    /**
     * Reads the URL from the clicked view's tag and opens it in a web dialog.
     */
    private final View.OnClickListener linkClickListener = view -> openLink((String) view.getTag());

    private void addCustomActionSpan(@NonNull TextView textView, @Nullable View.OnClickListener clickListener) {
        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            // The original span is removed so that only the replacement span handles the click on
            // that range.
            spannable.removeSpan(span);
            //reopen Dialog with another text
            if (TextUtils.isEmpty(span.getURL())) {
                // Spans with an empty URL run the given page-switch listener instead of opening a
                // link.
                spannable.setSpan(new ClickableNoUnderlineSpan(clickListener),
                        start, end, 0);
            } else {
                //open links in a WebViewDialog on top of this Dialog
                spannable.setSpan(new URLSpanNoUnderline(span.getURL(), linkClickListener),
                        start, end, 0);
            }


        }
        // The text is replaced with the rebuilt spannable, so the span changes appear only after
        // this call.
        textView.setText(spannable);
    }

    private void openLink(@Nullable String url) {
        // Only one web dialog is kept: one that is already added is dismissed before the new one
        // is created.
        if (mWebViewDialog != null && mWebViewDialog.isAdded()) {
            mWebViewDialog.dismissAllowingStateLoss();
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        mWebViewDialog = new WebViewDialog();
        mWebViewDialog.setArguments(args);
        // When the fragment manager is null, nothing is shown, but mWebViewDialog still points to
        // the new, unshown dialog.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            mWebViewDialog.show(fragmentManager, WebViewDialog.class.getSimpleName());
        }
    }


}
