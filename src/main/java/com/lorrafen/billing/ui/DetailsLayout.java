package com.lorrafen.billing.ui;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lorrafen.billing.R;

/**
 * The views of the purchase details screen, looked up once its layout is set.
 */
public class DetailsLayout {
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView detailsText;

    public DetailsLayout(@NonNull Activity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        titleText = activity.findViewById(R.id.title);
        descriptionText = activity.findViewById(R.id.description);
        detailsText = activity.findViewById(R.id.details);
    }
}
