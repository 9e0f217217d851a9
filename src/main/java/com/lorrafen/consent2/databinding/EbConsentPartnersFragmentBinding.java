/*
 * Holds typed references to the RecyclerView list, SearchView search and Toolbar of the
 * eb_consent_partners_fragment layout, whose root is a ConstraintLayout. inflate builds the
 * layout, optionally adds it to the parent, and passes it to bind. bind resolves list, then
 * search, then toolbar, and it only constructs the holder when all three are found.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_partners_fragment. */
public final class EbConsentPartnersFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Unlike most of the item layouts, this root is a ConstraintLayout,
   * and bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * The androidx.appcompat SearchView, not the platform one. The layout must use a matching class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final Toolbar toolbar;

  private EbConsentPartnersFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list, @NonNull SearchView search, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.search = search;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentPartnersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether the next statement adds the view; the inflater itself
    // never attaches it. A true value with a null parent fails in addView.
    View root = inflater.inflate(R.layout.eb_consent_partners_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentPartnersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, with id naming the view that was not found.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after all three lookups return non-null, which makes the @NonNull fields
      // hold.
      return new EbConsentPartnersFragmentBinding((ConstraintLayout) rootView, list, search, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
