/*
 * Looks up the purchase-details views in an activity's content, so it must be built after that
 * layout is set; appBarLayout must exist and sit directly inside a ConstraintLayout, which becomes
 * the container.
 */
package com.lorrafen.billing.ui;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrafen.billing.R;

public class PurchaseDetailsHolder {

    public final AppBarLayout appBarLayout;
    public final ConstraintLayout container;
    public final Toolbar toolbar;
    public final ScrollView scrollView;
    public final TextView title;
    public final TextView details;

    PurchaseDetailsHolder(@NonNull Activity activity) {
        //Initialize views
        appBarLayout = activity.findViewById(R.id.appBarLayout);
        // A missing appBarLayout throws NullPointerException here, and a parent of another type
        // throws ClassCastException.
        container = (ConstraintLayout) appBarLayout.getParent();
        toolbar = activity.findViewById(R.id.toolbar);
        scrollView = activity.findViewById(R.id.scrollView);
        title = activity.findViewById(R.id.title);
        details = activity.findViewById(R.id.details);
    }
}
