/*
 * Holds typed references to the head and title text views of the eb_consent_iab_partner_header
 * layout, whose root is a LinearLayout. A caller either calls inflate, which builds the layout and
 * passes its root to bind, or calls bind on a view tree that already exists. bind looks up head
 * and then title, and it only constructs the holder once both are found, so no field is ever null.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_iab_partner_header. */
public final class EbConsentIabPartnerHeaderBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView head;

  @NonNull
  public final TextView title;

  private EbConsentIabPartnerHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView head, @NonNull TextView title) {
    this.rootView = rootView;
    this.head = head;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentIabPartnerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.eb_consent_iab_partner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentIabPartnerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the first view that is missing;
    // for example, it names title when head is found but title is not.
    missingId: {
      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new EbConsentIabPartnerHeaderBinding((LinearLayout) rootView, head, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
