/*
 * Fragment that offers one subscription product named by a PurchaseScreenConfig passed through its
 * arguments. It builds its views through PurchaseScreenHolder, lets the config's decorator restyle
 * them, and routes clicks to closing, browser links, a details screen or the purchase flow on
 * BillingManager. Between onStart and onStop it holds two subscriptions: one loads the product
 * info and one finishes the host activity when a PurchaseEvent for the configured product arrives.
 */
package com.lorrafen.billing.ui;

import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingFlowParams;
import com.lorrafen.billing.BillingManager;
import com.lorrafen.billing.R;
import com.lorrafen.billing.entity.ProductInfo;
import com.lorrafen.billing.event.PurchaseEvent;
import com.lorrafen.billing.exception.BillingException;
import com.lorrafen.billing.log.BillingLog;

import io.reactivex.disposables.CompositeDisposable;

public class PurchaseScreen extends Fragment implements View.OnClickListener {

    @NonNull
    public static PurchaseScreen newInstance(@NonNull PurchaseScreenConfig config) {
        Bundle args = new Bundle();
        // The key purchaseConfig must match the one read in onCreate.
        args.putParcelable("purchaseConfig", config);
        return newInstance(args);
    }

    @VisibleForTesting
    static PurchaseScreen newInstance(@NonNull Bundle args) {
        PurchaseScreen screen = new PurchaseScreen();
        screen.setArguments(args);
        return screen;
    }

    private BillingManager mBillingManager;
    private PurchaseScreenConfig mConfig;
    private CompositeDisposable mDisposable;

    private PurchaseScreenHolder mHolder;

    private ProductInfo mProductInfo;

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        mBillingManager = BillingManager.getInstance();
        mConfig = getArguments().getParcelable("purchaseConfig");
        // Fails fast with NullPointerException when the arguments carry no config.
        mConfig.getClass(); //Null check
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View screenView = inflater.inflate(R.layout.fragment_purchase, container, false);

        //Initialize UI components
        mHolder = new PurchaseScreenHolder(screenView);

        //Init listeners
        mHolder.close.setOnClickListener(this);
        mHolder.mStartTrial.setOnClickListener(this);

        //Underline all links
        for (TextView view : mHolder.linkViews) {
            // Adds the underline to the existing paint flags rather than replacing them; the
            // details, eula and privacy views all get this listener.
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            view.setOnClickListener(this);
        }

        //Apply ui customizations
        mConfig.getDecorator().process(getContext(), new StoreLayout(mHolder.container, mHolder.background,
                mHolder.logo, mHolder.title, mHolder.description, mHolder.linkViews, mHolder.mStartTrial));

        return screenView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh CompositeDisposable on each start, since one disposed in onStop disposes
        // anything added to it later; the first chain keeps only PurchaseEvents whose SKU equals
        // the configured product, take(1) ends it on the first match, and the resulting completion
        // finishes the activity.
        mDisposable = new CompositeDisposable();

        //Close screen on user successful purchase
        mDisposable.add(mBillingManager.getEventObservable()
                .filter(billingEvent -> billingEvent instanceof PurchaseEvent)
                .map(bEvent -> (PurchaseEvent) bEvent)
                .filter(pEvent -> mConfig.getProduct().equals(pEvent.getPurchase().getSku()))
                .take(1)
                .ignoreElements()
                .doOnComplete(PurchaseScreen.this::closeScreen).subscribe());

        //Check product info
        mDisposable.add(mBillingManager.getProductInfo(mConfig.getProduct())
                .doOnSuccess(productInfo -> {
                    // The product info is kept for the details click; only subscriptions show the
                    // details link, and any other product type hides it and logs an error.
                    mProductInfo = productInfo;

                    if (mProductInfo.isSubscription()) {
                        //Allow to show info about subscription
                        mHolder.details.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.details.setVisibility(View.GONE);
                        BillingLog.e("Invalid product passed to PurchaseScreen: %s", productInfo);
                    }
                }).subscribe());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing here ends both subscriptions, so a purchase event or a product lookup
        // finishing while stopped touches neither the activity nor the views.
        mDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        mHolder = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; close, eula, privacy, details and startTrial are
        // the views given this listener in onCreateView.
        if (v.getId() == R.id.close) {
            closeScreen();
        } else if (v.getId() == R.id.eula) {
            openUrl(getString(R.string.url_eula));
        } else if (v.getId() == R.id.privacy) {
            openUrl(getString(R.string.url_privacy));
        } else if (v.getId() == R.id.details) {
            // Passes mProductInfo as set by the lookup in onStart, so it is null if that lookup
            // has not succeeded yet.
            PurchaseDetailsActivity.start(getActivity(), mConfig.getDecorator(), mProductInfo);
        } else if (v.getId() == R.id.startTrial) {
            //Launch purchase flow
            mBillingManager.launchFlow(getActivity(), BillingFlowParams.newBuilder()
                    .setSku(mConfig.getProduct())
                    .setType(SkuType.SUBS)
                    .build())
                    .doOnError(throwable -> {
                        // Only a BillingException shows the error dialog; other throwables show
                        // nothing.
                        if (throwable instanceof BillingException) {
                            purchaseError(((BillingException) throwable).getErrorCode());
                        }
                    }).subscribe();
        } else {
            //Unhandled click
            //Force lazy refresh
            mBillingManager.refreshPurchases().subscribe();
        }
    }

    private void openUrl(@NonNull String url) {
        BrowserActivity.start(getActivity(), url);
    }

    private void closeScreen() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * The dialog cannot be cancelled, so it stays until the close button is pressed.
     */
    private void purchaseError(int errorCode) {
        //Show error to user
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setMessage(R.string.purchase_error)
                .setPositiveButton(R.string.action_close, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }
}
