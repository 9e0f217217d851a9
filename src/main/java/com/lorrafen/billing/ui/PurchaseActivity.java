package com.lorrafen.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the {@link PurchaseScreen} for the config passed under "purchaseConfig".
 */
public class PurchaseActivity extends AppCompatActivity {

    public static void open(@NonNull Activity from, @NonNull PurchaseScreenConfig config) {
        Intent intent = new Intent(from, PurchaseActivity.class);
        intent.putExtra("purchaseConfig", config);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            PurchaseScreenConfig config = getIntent().getParcelableExtra("purchaseConfig");
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, PurchaseScreen.newInstance(config))
                    .commit();
        }
    }
}
