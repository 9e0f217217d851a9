/*
 * Finds the purchase screen's views inside the view it is given; that root must be a
 * ConstraintLayout, and linkViews groups details, eula and privacy so PurchaseScreen can underline
 * them and give them one click listener.
 */
package com.lorrafen.billing.ui;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.billing.R;

public class PurchaseScreenHolder {
    public final ConstraintLayout container;
    //Main needed views
    public final ImageView background;
    public final ImageButton close;
    public final ImageView logo;
    public final TextView title;
    public final TextView description;
    public final Button mStartTrial;

    //Default link views
    public final TextView details;
    public final TextView eula;
    public final TextView mPrivacy;
    public final TextView[] linkViews;

    PurchaseScreenHolder(@NonNull View view) {
        //Container
        container = (ConstraintLayout) view;

        //Main views
        background = view.findViewById(R.id.background);
        close = view.findViewById(R.id.close);
        logo = view.findViewById(R.id.logo);
        title = view.findViewById(R.id.title);
        // The description view is looked up under the id descriptions, plural.
        description = view.findViewById(R.id.descriptions);
        details = view.findViewById(R.id.details);

        //Default link views
        eula = view.findViewById(R.id.eula);
        mPrivacy = view.findViewById(R.id.privacy);
        // linkViews holds the same instances as the three fields, so a change made through either
        // reaches the same views; mStartTrial is assigned after this and is not part of it.
        linkViews = new TextView[]{details, eula, mPrivacy};

        //Start trial button
        mStartTrial = view.findViewById(R.id.startTrial);
    }
}
