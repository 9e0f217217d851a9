/*
 * Holds typed references to the checkbox, chevron, description, dropdown container, privacy policy
 * link and title of the eb_consent_other_partner_item layout, under a LinearLayout root. inflate
 * creates the layout unattached, adds it to the parent when attachToParent is true, and calls
 * bind. bind finds the six children in that order inside one labelled block and reaches the
 * private constructor only after all of them are found. Any missing child makes it throw a
 * NullPointerException that names that child.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_other_partner_item. */
public final class EbConsentOtherPartnerItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It comes from a cast in bind, which throws ClassCastException if the
   * layout's top-level element is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView description;

  /**
   * Stored only. The holder does not show, hide or fill this container; that is left to the code
   * that uses the binding.
   */
  @NonNull
  public final LinearLayout dropdownContent;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only path to an instance, and all six children and the root are set
   * before it returns.
   */
  private EbConsentOtherPartnerItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull ImageView chevron, @NonNull TextView description, @NonNull LinearLayout dropdownContent, @NonNull TextView privacyPolicyLink, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.chevron = chevron;
    this.description = description;
    this.dropdownContent = dropdownContent;
    this.privacyPolicyLink = privacyPolicyLink;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentOtherPartnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps control of attaching here. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.eb_consent_other_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentOtherPartnerItemBinding bind(@NonNull View rootView) {
    int id;
    // id always records the lookup in progress. A break therefore leaves the id of the first
    // missing view.
    missingId: {
      // Order matters for error reporting: if both checkbox and title are missing, only checkbox
      // appears in the message.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.dropdownContent;
      // The typed assignment throws ClassCastException if this id belongs to something other than
      // a LinearLayout.
      LinearLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContent == null) {
        break missingId;
      }
      id = R.id.privacyPolicyLink;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new EbConsentOtherPartnerItemBinding((LinearLayout) rootView, checkbox, chevron, description, dropdownContent, privacyPolicyLink, title);
    }
    // The id is turned into its resource name so the message shows a readable name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
