/*
 * Holds typed references to the sixteen child views of the eb_consent_iab_partner_item layout and
 * to its LinearLayout root. inflate builds the layout without attaching it, optionally adds it to
 * the parent, and then hands the root to bind. bind looks up each id in turn inside one labelled
 * block. It only reaches the private constructor when all sixteen lookups return a view, so every
 * public field of a returned instance is non-null. The first lookup that fails leaves the block,
 * and bind throws a NullPointerException that names that id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_iab_partner_item. */
public final class EbConsentIabPartnerItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind's cast means the layout's top-level element must be a
   * LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView consentPurposes;

  @NonNull
  public final TextView consentPurposesLabel;

  /**
   * Container that sits alongside chevron. This holder only stores it; its visibility and contents
   * are set by whoever uses the binding.
   */
  @NonNull
  public final LinearLayout dropdownContent;

  @NonNull
  public final TextView features;

  @NonNull
  public final TextView featuresLabel;

  @NonNull
  public final TextView legIntPurposes;

  /**
   * Each ...Label field pairs by name with a value field such as legIntPurposes. The two are bound
   * separately, and bind fails if either is absent.
   */
  @NonNull
  public final TextView legIntPurposesLabel;

  @NonNull
  public final TextView legIntPurposesMessage;

  /**
   * Declared as SwitchCompat, so the layout must place a SwitchCompat, or a subclass of it, under
   * this id. Any other widget makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat legIntSwitch;

  @NonNull
  public final LinearLayout legIntSwitchLayout;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView specialPurposes;

  @NonNull
  public final TextView specialPurposesLabel;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and it only does so after every lookup
   * has succeeded.
   */
  private EbConsentIabPartnerItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull ImageView chevron, @NonNull TextView consentPurposes, @NonNull TextView consentPurposesLabel, @NonNull LinearLayout dropdownContent, @NonNull TextView features, @NonNull TextView featuresLabel, @NonNull TextView legIntPurposes, @NonNull TextView legIntPurposesLabel, @NonNull TextView legIntPurposesMessage, @NonNull SwitchCompat legIntSwitch, @NonNull LinearLayout legIntSwitchLayout, @NonNull TextView privacyPolicyLink, @NonNull TextView specialPurposes, @NonNull TextView specialPurposesLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.chevron = chevron;
    this.consentPurposes = consentPurposes;
    this.consentPurposesLabel = consentPurposesLabel;
    this.dropdownContent = dropdownContent;
    this.features = features;
    this.featuresLabel = featuresLabel;
    this.legIntPurposes = legIntPurposes;
    this.legIntPurposesLabel = legIntPurposesLabel;
    this.legIntPurposesMessage = legIntPurposesMessage;
    this.legIntSwitch = legIntSwitch;
    this.legIntSwitchLayout = legIntSwitchLayout;
    this.privacyPolicyLink = privacyPolicyLink;
    this.specialPurposes = specialPurposes;
    this.specialPurposesLabel = specialPurposesLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentIabPartnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. If attachToParent is true with a null
    // parent, addView throws NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.eb_consent_iab_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentIabPartnerItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and goes to the error path. id keeps
    // the value of the lookup that failed.
    missingId: {
      // Lookups run in field order, checkbox first and title last. If several views are missing,
      // only the first one in this order is reported.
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
      id = R.id.consentPurposes;
      TextView consentPurposes = ViewBindings.findChildViewById(rootView, id);
      if (consentPurposes == null) {
        break missingId;
      }
      id = R.id.consentPurposesLabel;
      TextView consentPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (consentPurposesLabel == null) {
        break missingId;
      }
      id = R.id.dropdownContent;
      LinearLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContent == null) {
        break missingId;
      }
      id = R.id.features;
      TextView features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }
      id = R.id.featuresLabel;
      TextView featuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (featuresLabel == null) {
        break missingId;
      }
      id = R.id.legIntPurposes;
      TextView legIntPurposes = ViewBindings.findChildViewById(rootView, id);
      if (legIntPurposes == null) {
        break missingId;
      }
      id = R.id.legIntPurposesLabel;
      TextView legIntPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (legIntPurposesLabel == null) {
        break missingId;
      }
      id = R.id.legIntPurposesMessage;
      TextView legIntPurposesMessage = ViewBindings.findChildViewById(rootView, id);
      if (legIntPurposesMessage == null) {
        break missingId;
      }
      // findChildViewById is generic, so the SwitchCompat type is checked only at this assignment.
      id = R.id.legIntSwitch;
      SwitchCompat legIntSwitch = ViewBindings.findChildViewById(rootView, id);
      if (legIntSwitch == null) {
        break missingId;
      }
      id = R.id.legIntSwitchLayout;
      LinearLayout legIntSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (legIntSwitchLayout == null) {
        break missingId;
      }
      id = R.id.privacyPolicyLink;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }
      id = R.id.specialPurposes;
      TextView specialPurposes = ViewBindings.findChildViewById(rootView, id);
      if (specialPurposes == null) {
        break missingId;
      }
      id = R.id.specialPurposesLabel;
      TextView specialPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialPurposesLabel == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast here, and only after all the children are found, so a wrong root type
      // surfaces after any missing-id error.
      return new EbConsentIabPartnerItemBinding((LinearLayout) rootView, checkbox, chevron, consentPurposes, consentPurposesLabel, dropdownContent, features, featuresLabel, legIntPurposes, legIntPurposesLabel, legIntPurposesMessage, legIntSwitch, legIntSwitchLayout, privacyPolicyLink, specialPurposes, specialPurposesLabel, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
