/*
 * Holds typed references to the views of the eb_consent_ad_prefs_fragment layout: a toolbar, a
 * RecyclerView list, a progress bar and a nested button panel, under a LinearLayout root. bind
 * first resolves the panel's root view and passes it to EbConsentButtonsPanelBinding.bind. It then
 * looks up list, progressBar and toolbar, and it only constructs the holder once every lookup has
 * succeeded.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_ad_prefs_fragment. */
public final class EbConsentMelraNoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view. Its own fields come from
   * EbConsentButtonsPanelBinding.bind, called on the view found under R.id.buttonsPanelContent.
   */
  @NonNull
  public final EbConsentButtonsPanelBinding buttonsPanelContent;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private EbConsentMelraNoFragmentBinding(@NonNull LinearLayout rootView, @NonNull EbConsentButtonsPanelBinding buttonsPanelContent, @NonNull RecyclerView list, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonsPanelContent = buttonsPanelContent;
    this.list = list;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentMelraNoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is eb_consent_ad_prefs_fragment. Attaching happens separately, so a
    // null parent is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.eb_consent_ad_prefs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentMelraNoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonsPanelContent;
      // Fetched as a plain View, because only its presence is checked here; the nested bind call
      // receives it unchanged.
      View buttonsPanelContentView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanelContentView == null) {
        break missingId;
      }
      // Runs before list, progressBar and toolbar are looked up. Anything the nested bind throws
      // therefore escapes before those ids are checked, and it bypasses this method's missing-id
      // message.
      EbConsentButtonsPanelBinding buttonsPanelContent = EbConsentButtonsPanelBinding.bind(buttonsPanelContentView);
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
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
      return new EbConsentMelraNoFragmentBinding((LinearLayout) rootView, buttonsPanelContent, list, progressBar, toolbar);
    }
    // id still holds the id whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
