/*
 * Binds the eb_consent_request_fragment layout, whose FrameLayout root holds one required child,
 * the content view, which gets its own binding. inflate creates the root without attaching it,
 * adds it to the parent only when asked, then hands it to bind. bind looks the child up by id and
 * throws with the id's resource name if it is absent.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_request_fragment. */
public final class EbConsentRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EbConsentRequestContentBinding content;

  private EbConsentRequestFragmentBinding(@NonNull FrameLayout rootView, @NonNull EbConsentRequestContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentRequestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs; addView below does any attaching.
    View root = inflater.inflate(R.layout.eb_consent_request_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentRequestFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the shared error path, which
    // reports the id that was being searched for.
    missingId: {
      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      EbConsentRequestContentBinding content = EbConsentRequestContentBinding.bind(contentView);
      // The cast requires the layout's root to be a FrameLayout; any other root view throws
      // ClassCastException.
      return new EbConsentRequestFragmentBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
