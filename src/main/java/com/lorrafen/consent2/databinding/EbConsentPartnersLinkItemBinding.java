/*
 * Holds the single title text view of the eb_consent_partners_link_item layout, whose root is a
 * FrameLayout. inflate builds the layout, adds it to the parent if asked, and passes it to bind,
 * which finds title or throws.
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

/** View binding of layout eb_consent_partners_link_item. */
public final class EbConsentPartnersLinkItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts to FrameLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private EbConsentPartnersLinkItemBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentPartnersLinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters without receiving the view. A null parent is
    // acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.eb_consent_partners_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentPartnersLinkItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is kept even with a single lookup; a missing title breaks out with id set
    // to R.id.title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new EbConsentPartnersLinkItemBinding((FrameLayout) rootView, title);
    }
    // The name of the missing id is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
