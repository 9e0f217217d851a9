/*
 * Screen showing the pricing details of one subscription product. start passes a ScreenDecorator
 * and a ProductInfo in the extras; onCreate sets up the toolbar, finishes at once for an invalid
 * product, fills the details text and then lets the decorator adjust the layout. Every activity
 * start from this screen goes through handleViewIntent, so view intents carrying data open in
 * BrowserActivity rather than being started normally.
 */
package com.lorrafen.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.billing.R;
import com.lorrafen.billing.entity.ProductInfo;
import com.lorrafen.billing.log.BillingLog;

public class PurchaseDetailsActivity extends AppCompatActivity {

    /**
     * The decorator travels as Serializable and the product as Parcelable, under the keys onCreate
     * reads.
     */
    public static void start(Activity from, ScreenDecorator decorator, ProductInfo info) {
        Intent intent = new Intent(from, PurchaseDetailsActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("decorator",decorator);
        bundle.putParcelable("product", info);

        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    private DetailsLayout detailsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_details);

        detailsLayout = new DetailsLayout(this);
        setSupportActionBar(detailsLayout.toolbar);
        // Relies on the action bar set just above, so setSupportActionBar must come first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        ProductInfo product = bundle.getParcelable("product");
        assert product != null;

        // Returning right after finish skips both binding and the decorator for an invalid
        // product.
        if (!product.isValid()) {
            BillingLog.e("Invalid product passed to DetailsScreen: %s", product);
            finish();
            return;
        }

        bindDetails(product);

        ScreenDecorator decorator = (ScreenDecorator) bundle.getSerializable("decorator");
        assert decorator != null;

        // Runs after bindDetails, so the decorator sees the filled text.
        decorator.process(this, detailsLayout);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        // Forwards to the two-argument form so both overloads share the view-intent check.
        startActivity(intent, null);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (!handleViewIntent(intent)) {
            super.startActivity(intent, options);
        }
    }

    private void bindDetails(ProductInfo product) {
        String purchaseMainPeriod;
        String purchaseMainPeriodPrice;
        String purchaseDescription;

        String oneWeekPeriod;
        String oneWeekPrice;

        String oneMonthPeriod;
        String oneMonthPrice;

        // The period picks the headline and the other two slots: 101 headlines monthly with weekly
        // and annual prices, 102 annual with weekly and monthly, and any other value weekly with
        // monthly and annual. Only the headline price comes from getPrice.
        switch (product.getPeriod()) {
            case 101: {
                purchaseMainPeriod = getString(R.string.monthly);
                purchaseMainPeriodPrice = String.valueOf(product.getPrice());

                oneWeekPeriod = getString(R.string.weekly);
                oneWeekPrice = product.getWeeklyPrice();

                oneMonthPeriod = getString(R.string.annual);
                oneMonthPrice = product.getAnnualPrice();
                break;
            }
            case 102: {
                purchaseMainPeriod = getString(R.string.annual);
                purchaseMainPeriodPrice = String.valueOf(product.getPrice());

                oneWeekPeriod = getString(R.string.weekly);
                oneWeekPrice = product.getWeeklyPrice();

                oneMonthPeriod = getString(R.string.monthly);
                oneMonthPrice = product.getMonthlyPrice();
                break;
            }
            default: {
                purchaseMainPeriod = getString(R.string.weekly);
                purchaseMainPeriodPrice = String.valueOf(product.getPrice());

                oneWeekPeriod = getString(R.string.monthly);
                oneWeekPrice = product.getMonthlyPrice();

                oneMonthPeriod = getString(R.string.annual);
                oneMonthPrice = product.getAnnualPrice();
                break;
            }
        }

        // Format arguments run headline period, headline price, currency, then the second and
        // third period and price pairs.
        detailsLayout.detailsText.setText(getString(R.string.purchase_details,
                purchaseMainPeriod, purchaseMainPeriodPrice, product.getCurrency(),
                oneWeekPeriod, oneWeekPrice,
                oneMonthPeriod, oneMonthPrice));
    }

    private boolean handleViewIntent(Intent intent) {
        boolean result = false;

        String action = intent.getAction();
        // Only ACTION_VIEW with a data URI is taken over; anything else returns false and is
        // started normally.
        if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            BrowserActivity.start(this, intent.getData().toString());
            result = true;
        }

        return result;
    }

}
