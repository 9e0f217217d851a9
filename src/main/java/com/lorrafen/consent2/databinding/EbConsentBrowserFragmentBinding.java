/*
 * inflate builds the layout, and bind looks up errorContent, progressBar, toolbar and webview in
 * that order, throwing a NullPointerException that names the first missing id. errorContent is an
 * included layout, bound as a nested EbConsentBrowserErrorBinding, so its own children are checked
 * too.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_browser_fragment. */
public final class EbConsentBrowserFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EbConsentBrowserErrorBinding errorContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private EbConsentBrowserFragmentBinding(@NonNull LinearLayout rootView, @NonNull EbConsentBrowserErrorBinding errorContent, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.errorContent = errorContent;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it is added below
    // and must not be null.
    View root = inflater.inflate(R.layout.eb_consent_browser_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentBrowserFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view just looked for, which the message below names.
    missingId: {
      id = R.id.errorContent;
      View errorContentView = ViewBindings.findChildViewById(rootView, id);
      if (errorContentView == null) {
        break missingId;
      }
      // The nested bind checks its own three views; if one is missing it throws from there, naming
      // that inner id, before progressBar is looked at.
      EbConsentBrowserErrorBinding errorContent = EbConsentBrowserErrorBinding.bind(errorContentView);
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new EbConsentBrowserFragmentBinding((LinearLayout) rootView, errorContent, progressBar, toolbar, webview);
    }
    // getResourceName gives the id's package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
