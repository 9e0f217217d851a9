/*
 * Holds the single text view of the eb_consent_purpose_learn_more_text_item layout, whose root is
 * a FrameLayout. Its inflate and bind paths match those of the header item. bind finds text under
 * the root and either builds the holder or throws a NullPointerException that names the id.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_purpose_learn_more_text_item. */
public final class EbConsentPurposeLearnMoreTextItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It comes from a FrameLayout cast in bind, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private EbConsentPurposeLearnMoreTextItemBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentPurposeLearnMoreTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. Attaching is a separate addView call that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.eb_consent_purpose_learn_more_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentPurposeLearnMoreTextItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing text view breaks out of the block with id set to R.id.text, skipping the
    // constructor.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new EbConsentPurposeLearnMoreTextItemBinding((FrameLayout) rootView, text);
    }
    // The resource name, not the raw number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
