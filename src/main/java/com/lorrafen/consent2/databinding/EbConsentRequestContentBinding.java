/*
 * Holds typed references to the thirteen child views of the eb_consent_request_content layout,
 * under a ConstraintLayout root: a back button, a title, a message with its action button, a
 * positive action, a button bar, a navigation bar, a popup container, and a nested scroll view
 * with its content, extra bottom space and up and down indicators. inflate creates the layout
 * unattached, adds it when asked, and calls bind. bind resolves the thirteen ids one after another
 * and reaches the private constructor only when all of them are found. The first missing id, in
 * field order, ends the search and is named in a NullPointerException.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.nonogram.R;

/** View binding of layout eb_consent_request_content. */
public final class EbConsentRequestContentBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts to ConstraintLayout, so the layout's top-level element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button messageAction;

  @NonNull
  public final FrameLayout navigationBar;

  @NonNull
  public final LinearLayout popupContent;

  @NonNull
  public final Button positiveAction;

  /**
   * androidx.core NestedScrollView. It is bound separately from scrollContent, which must also be
   * findable by id under the root.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout scrollContent;

  /**
   * Typed only as View, so any widget class is accepted under this id. Only its presence is
   * checked.
   */
  @NonNull
  public final View scrollContentBottomExtraSpace;

  /**
   * scrollIndicatorDown and scrollIndicatorUp are plain Views as well. bind requires both, even
   * though it sets no visibility on them.
   */
  @NonNull
  public final View scrollIndicatorDown;

  @NonNull
  public final View scrollIndicatorUp;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only source of instances, and all fourteen references are non-null by
   * the time it returns.
   */
  private EbConsentRequestContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton, @NonNull LinearLayout buttonBar, @NonNull TextView message, @NonNull Button messageAction, @NonNull FrameLayout navigationBar, @NonNull LinearLayout popupContent, @NonNull Button positiveAction, @NonNull NestedScrollView scroll, @NonNull LinearLayout scrollContent, @NonNull View scrollContentBottomExtraSpace, @NonNull View scrollIndicatorDown, @NonNull View scrollIndicatorUp, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonBar = buttonBar;
    this.message = message;
    this.messageAction = messageAction;
    this.navigationBar = navigationBar;
    this.popupContent = popupContent;
    this.positiveAction = positiveAction;
    this.scroll = scroll;
    this.scrollContent = scrollContent;
    this.scrollContentBottomExtraSpace = scrollContentBottomExtraSpace;
    this.scrollIndicatorDown = scrollIndicatorDown;
    this.scrollIndicatorUp = scrollIndicatorUp;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentRequestContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout parameters.
    // When attachToParent is true, parent must be non-null for the following addView.
    View root = inflater.inflate(R.layout.eb_consent_request_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentRequestContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup. A break therefore leaves id equal to the view that
    // was not found; for example, messageAction if backButton, buttonBar and message were found
    // but messageAction was not.
    missingId: {
      // Lookups follow field order, from backButton through title. When several views are absent,
      // only the earliest one is reported.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.messageAction;
      // Declared as Button, so the typed assignment throws ClassCastException if another widget
      // type sits under this id.
      Button messageAction = ViewBindings.findChildViewById(rootView, id);
      if (messageAction == null) {
        break missingId;
      }
      id = R.id.navigationBar;
      FrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      id = R.id.popupContent;
      LinearLayout popupContent = ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }
      id = R.id.positiveAction;
      Button positiveAction = ViewBindings.findChildViewById(rootView, id);
      if (positiveAction == null) {
        break missingId;
      }
      id = R.id.scroll;
      // Found anywhere among the root's descendants, not only among its direct children, so scroll
      // can be nested inside another container.
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }
      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }
      id = R.id.scrollContentBottomExtraSpace;
      View scrollContentBottomExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentBottomExtraSpace == null) {
        break missingId;
      }
      id = R.id.scrollIndicatorDown;
      View scrollIndicatorDown = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicatorDown == null) {
        break missingId;
      }
      id = R.id.scrollIndicatorUp;
      View scrollIndicatorUp = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicatorUp == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast only after every child has been resolved, so a wrong root type appears
      // only when nothing is missing.
      return new EbConsentRequestContentBinding((ConstraintLayout) rootView, backButton, buttonBar, message, messageAction, navigationBar, popupContent, positiveAction, scroll, scrollContent, scrollContentBottomExtraSpace, scrollIndicatorDown, scrollIndicatorUp, title);
    }
    // getResourceName converts the failing id to its resource name for the message, and it throws
    // if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
