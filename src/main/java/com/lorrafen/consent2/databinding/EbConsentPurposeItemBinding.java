/*
 * Holds typed references to the chevron, description, dropdown container, header, learnMore
 * button, purposeSwitch and title of the eb_consent_purpose_item layout, under a LinearLayout
 * root. inflate creates the layout unattached, adds it when attachToParent is true, and delegates
 * to bind. bind looks up the seven children in that order and builds the holder only when every
 * one of them is present. Otherwise it throws a NullPointerException that names the first missing
 * one.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_purpose_item. */
public final class EbConsentPurposeItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind's cast requires the layout's top-level element to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout dropdownContent;

  /**
   * A LinearLayout distinct from the root and from dropdownContent. Both containers are bound and
   * stored, and neither is changed here.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final Button learnMore;

  /**
   * Declared as androidx.appcompat SwitchCompat. The typed assignment in bind rejects a platform
   * Switch under this id with ClassCastException.
   */
  @NonNull
  public final SwitchCompat purposeSwitch;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private EbConsentPurposeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevron, @NonNull TextView description, @NonNull LinearLayout dropdownContent, @NonNull LinearLayout header, @NonNull Button learnMore, @NonNull SwitchCompat purposeSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.description = description;
    this.dropdownContent = dropdownContent;
    this.header = header;
    this.learnMore = learnMore;
    this.purposeSwitch = purposeSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentPurposeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView follows only when requested. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.eb_consent_purpose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentPurposeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies the first view, in field
    // order, that was not found.
    missingId: {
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
      LinearLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContent == null) {
        break missingId;
      }
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.learnMore;
      // A Button. Because findChildViewById is generic, a mismatched widget type shows up here as
      // ClassCastException rather than as a missing-view error.
      Button learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }
      id = R.id.purposeSwitch;
      SwitchCompat purposeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (purposeSwitch == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast last, so a wrong root type is reported only when every child was found.
      return new EbConsentPurposeItemBinding((LinearLayout) rootView, chevron, description, dropdownContent, header, learnMore, purposeSwitch, title);
    }
    // getResourceName turns the integer id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
