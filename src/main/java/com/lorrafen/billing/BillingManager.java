package com.lorrafen.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.lorrafen.PublicApi;
import com.lorrafen.billing.connection.BillingClientFactory;
import com.lorrafen.billing.entity.ProductInfo;
import com.lorrafen.billing.event.BillingEvent;
import com.lorrafen.billing.event.ConsumeErrorEvent;
import com.lorrafen.billing.event.ConsumeEvent;
import com.lorrafen.billing.event.PurchaseErrorEvent;
import com.lorrafen.billing.event.PurchaseEvent;
import com.lorrafen.billing.exception.BillingException;
import com.lorrafen.billing.log.BillingLog;
import com.lorrafen.billing.ui.PurchaseActivity;
import com.lorrafen.billing.ui.PurchaseScreenConfig;
import com.lorrafen.billing.web.ReportRequest;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.rx.Rx;
import com.lorrafen.utils.AppUtils;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.identification.Identification;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link BillingManager} is responsible for starting up the billing module and syncing data
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Magical string to enable "pseudo-purchase"
     */
    public static final String TEST_PURCHASE = "android.test.purchased";

    /**
     * Singleton
     */
    private static volatile BillingManager sInstance;

    /**
     * Manager initialization
     *
     * @param context   {@link Context}
     * @param publicKey {@link String} https://developer.android.com/google/play/billing/billing_admin.html#again311
     * @param products  {@link HashMap} Product id to product type
     * @return {@link BillingManager} instance
     */
    public static BillingManager init(@NonNull Context context, @NonNull String publicKey,
                                      @NonNull HashMap<String, String> products) {
        // The second null check inside the lock lets only one of several concurrent first calls
        // create the instance. Later calls return the existing instance and ignore their
        // arguments.
        if (sInstance == null) {
            synchronized (BillingManager.class) {
                if (sInstance == null) {
                    BillingLog.i("[Initialize] called");

                    // Rx.init runs once, before the constructor subscribes to any stream, so
                    // errors from those streams are logged as warnings.
                    Rx.init(throwable ->
                            BillingLog.w(throwable.getMessage(), throwable));

                    sInstance = new BillingManager((Application) checkNotNull(context).getApplicationContext(),
                                                   checkNotNull(publicKey),
                                                   checkNotNull(products));

                    BillingLog.i("[Initialize] completed");
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns existing instance of {@link BillingManager}.
     * {@link #init(Context, String, HashMap)} should be called before call this method.
     *
     * @return {@link BillingManager} instance
     */
    @NonNull
    @PublicApi
    public static BillingManager getInstance() {
        // Throws NullPointerException when init has not run yet.
        return checkNotNull(sInstance);
    }

    /**
     * Application {@link Context}
     */
    private final Application mAppContext;

    /**
     * Public key - used to verify purchase signatures
     */
    private final String mApplicationPublicKey;

    /**
     * Main flowable
     */
    private final Flowable<BillingClient> mClientFlowable;

    /**
     * Billing settings (storage)
     */
    private final BillingSettings mSettings;

    private final CompositeDisposable mSessionDisposable;

    private final PublishSubject<BillingEvent> mEventSubject;

    /**
     * Private c-tor
     *
     * @param context   {@link Context} Application context
     * @param publicKey {@link String} https://developer.android.com/google/play/billing/billing_admin.html#again311
     * @param products  {@link HashMap} Product id to product type
     */
    private BillingManager(@NonNull Application context, @NonNull String publicKey, @NonNull HashMap<String, String> products) {
        mAppContext = context;
        mApplicationPublicKey = publicKey;
        mSessionDisposable = new CompositeDisposable();
        mEventSubject = PublishSubject.create();
        mSettings = new BillingSettings(context);

        // Products passed to init go in before any lookup by getProductType, so they get their
        // registered type instead of the SUBS default.
        mSettings.addProducts(products);

        // Initialize BillingClient on Main Thread
        mClientFlowable = Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(BillingClientFactory.get(context, this));

        // Each 101 state starts a session and each 100 state disposes everything the session added
        // to mSessionDisposable.
        Lifecycle.asApplicationTracker()
                .asObservable(true)
                .doOnNext(state -> {
                    switch (state) {
                        case 101: {
                            // Every client the flowable emits triggers a purchase refresh. The
                            // subscription belongs to the session, so a 100 state cancels it.
                            Disposable disposable = mClientFlowable
                                    .doOnNext(client -> refreshPurchases().subscribe())
                                    .subscribe();
                            mSessionDisposable.add(disposable);
                            reportApi();
                            break;
                        }
                        case 100:
                            mSessionDisposable.clear();
                            break;

                        default:
                            break;
                    }
                })
                .subscribe();
    }

    /**
     * Enroll more products. Note: These products are not stored between sessions.
     *
     * @param products {@link HashMap} Product id to product type
     */
    public void addProducts(@NonNull HashMap<String, String> products) {
        mSettings.addProducts(products);
    }

    public Observable<BillingEvent> getEventObservable() {
        return mEventSubject;
    }

    /**
     * Returns {@link Observable} which will be update every time when user bought something
     *
     * @return {@link Observable<List<Purchase>>}
     */
    public Observable<List<Purchase>> getPurchasesObservable() {
        return mSettings.getPurchasesObservable();
    }

    /**
     * Called by the {@link BillingClient} when new purchases are detected.
     *
     * @param responseCode The value of the response code, either 0 (OK) or error value.
     * @param purchases    A list of updated purchases if present.
     */
    @MainThread
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        BillingLog.i("Purchases Updated: status[%d], purchases[%s]", responseCode, purchases);

        // On an error code the stored purchases stay unchanged and only a PurchaseErrorEvent is
        // emitted.
        if (!isSuccess(responseCode)) {
            mEventSubject.onNext(new PurchaseErrorEvent(responseCode));
            return;
        }

        List<Purchase> validList = new ArrayList<>();
        if (purchases != null) {
            for (final Purchase purchase : purchases) {
                // A purchase that fails verification is only logged. It gets no event and is not
                // stored.
                if (verifySignature(purchase)) {
                    BillingLog.i("Got a verified purchase: %s", purchase);
                    validList.add(purchase);

                    mEventSubject.onNext(new PurchaseEvent(purchase));
                } else {
                    BillingLog.w("Got an invalid purchase: %s", purchase);
                }

            }
        }

        // This appends to the stored purchases, unlike onPurchasesRestored, which replaces them.
        // An empty validList leaves the stored purchases as they are.
        mSettings.onNewPurchases(validList);
    }

    /**
     * Called by this class when purchases are restored from the billing client.
     *
     * @param purchases The list of restored purchases.
     */
    @MainThread
    private void onPurchasesRestored(@Nullable List<Purchase> purchases) {
        BillingLog.i("Purchases Restored: purchases[%s]", purchases);

        List<Purchase> validList = new ArrayList<>();
        if (purchases != null) {
            for (final Purchase purchase : purchases) {
                if (verifySignature(purchase)) {
                    BillingLog.i("Got a verified purchase: %s", purchase);
                    validList.add(purchase);
                } else {
                    BillingLog.w("Got an invalid purchase: %s", purchase);
                }
            }
        }

        // The billing client's answer is the full current set, so it replaces the stored purchases
        // rather than being merged into them.
        mSettings.setPurchases(validList);
    }

    private boolean verifySignature(@NonNull Purchase purchase) {
        // The test SKU skips signature checks, but only in debug builds.
        if (TEST_PURCHASE.equals(purchase.getSku()) && AppUtils.isDebug(mAppContext))
            return true;

        try {
            return BillingSecurity.verifyPurchase(mApplicationPublicKey,
                                                  purchase.getOriginalJson(),
                                                  purchase.getSignature());
        } catch (IOException e) {
            // A purchase that cannot be checked counts as invalid.
            BillingLog.e("Got an exception trying to validate a purchase", e);
            return false;
        }
    }

    /**
     * Refresh purchase state.
     *
     * @return {@link Completable}
     */
    public Completable refreshPurchases() {
        // Results are handled on the main thread because onPurchasesRestored is @MainThread.
        return getBoughtItems().observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::onPurchasesRestored)
                .ignoreElement();
    }

    /**
     * Launch UI for purchase
     *
     * @param context {@link Activity}
     */
    public void launchBillingScreen(@NonNull Activity context,
                                    @NonNull PurchaseScreenConfig config) {
        PurchaseActivity.open(context, config);
    }

    /**
     * Launch standard native Billing Screen.
     *
     * @param activity The active {@link Activity} that is launching the flow.
     * @param sku      The sku assigned to product by Google play
     * @return {@link Completable}
     */
    public Completable launchFlow(@NonNull Activity activity, @NonNull String sku) {
        return launchFlow(activity, BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(mSettings.getProductType(sku))
                .build());
    }

    /**
     * Launches the flow through {@link BillingClient#launchBillingFlow(Activity, BillingFlowParams)}
     *
     * @param activity The active activity that is launching the flow.
     * @param params   {@link BillingFlowParams}
     * @return {@link Completable}
     */
    public Completable launchFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        // Completion only means the flow was launched. The purchase result arrives later through
        // onPurchasesUpdated.
        return mClientFlowable.flatMap(client -> Flowable.just(client.launchBillingFlow(activity, params)))
                .firstOrError()
                .flatMapCompletable(status -> {
                    if (isSuccess(status)) {
                        return Completable.complete();
                    } else {
                        return Completable.error(BillingException.fromCode(status));
                    }
                });
    }

    /**
     * Consume purchase to allow further purchases.
     * The purchase is looked up by sku among the current purchases.
     * Note: Consume method refreshes purchase state.
     *
     * @param sku The sku assigned to product by Google play
     * @return {@link Completable}
     */
    public Completable consumeProduct(@NonNull String sku) {
        // The purchase list is read when this method is called, not when the Completable is
        // subscribed. The BehaviorSubject always holds a value, so blockingFirst does not wait.
        return Flowable.fromIterable(mSettings.getPurchasesObservable().blockingFirst())
                .filter(purchase -> sku.equals(purchase.getSku()))
                .firstOrError()
                .doOnError(throwable -> mEventSubject.onNext(new ConsumeErrorEvent(sku, 5)))
                .flatMapCompletable(this::consumeProduct);
    }

    /**
     * Consume purchase to allow further purchases.
     * Note: Consume method refreshes purchase state.
     *
     * @param purchase target purchase to consume.
     * @return {@link Completable}
     */
    public Completable consumeProduct(@NonNull Purchase purchase) {
        return Flowable.just(purchase)
                .map(Purchase::getPurchaseToken)
                .flatMap(purchaseToken -> mClientFlowable.flatMap(client -> Flowable.<Integer>create(emitter -> {
                    client.consumeAsync(purchaseToken, (status, token) -> {
                        // After unsubscribe the callback result is dropped, and no refresh or
                        // event follows.
                        if (emitter.isCancelled()) return;

                        if (isSuccess(status)) {
                            emitter.onNext(status);
                            emitter.onComplete();

                            // A successful consume refreshes purchases, so the consumed item drops
                            // out of the stored list.
                            refreshPurchases().subscribe();
                        } else {
                            emitter.onError(BillingException.fromCode(status));
                        }
                    });
                }, BackpressureStrategy.LATEST)))
                .firstOrError()
                .doOnError(throwable -> mEventSubject.onNext(new ConsumeErrorEvent(purchase.getSku(), BillingException.fromThrowable(throwable))))
                .doOnSuccess(integer -> mEventSubject.onNext(new ConsumeEvent(purchase)))
                .ignoreElement();
    }

    /**
     * Returns Subs and InApps.
     *
     * @return {@link Single} that fires once
     */
    private Single<List<Purchase>> getBoughtItems() {
        // If either query fails, the whole Single fails. In-app purchases come first in the merged
        // list, then subscriptions.
        return Single.zip(
                getBoughtItems(BillingClient.SkuType.INAPP),
                getBoughtItems(BillingClient.SkuType.SUBS),
                (purchasesList1, purchasesList2) -> new ArrayList<Purchase>() {{
                    addAll(purchasesList1);
                    addAll(purchasesList2);
                }});
    }

    /**
     * Returns what you have bought already.
     *
     * @param type type of the request
     * @return {@link Single} that fires once
     */
    private Single<List<Purchase>> getBoughtItems(final String type) {
        return mClientFlowable
                .flatMap(billingClient -> {
                    // queryPurchases is synchronous and returns from the cache of the billing
                    // client.
                    Purchase.PurchasesResult result = billingClient.queryPurchases(type);
                    if (isSuccess(result.getResponseCode())) {
                        // A successful result with a null list counts as no purchases.
                        if (result.getPurchasesList() == null) {
                            return Flowable.just(new ArrayList<Purchase>());
                        }

                        return Flowable.just(result.getPurchasesList());
                    } else {
                        return Flowable.error(BillingException.fromCode(result.getResponseCode()));
                    }

                })
                .firstOrError();
    }

    /**
     * Returns all product infos. Product info contains all needed data, such as sku, price, title, description, etc.
     * Note: Product type will take from local set.
     *
     * @param productId {@link String} The sku assigned to product by Google play
     * @return {@link Single} that fires once
     */
    public Single<ProductInfo> getProductInfo(@NonNull final String productId) {
        return getProductInfo(productId, mSettings.getProductType(productId));
    }

    /**
     * Returns all product infos. Product info contains all needed data, such as sku, price, title, description, etc.
     *
     * @param productId {@link String} The sku assigned to product by Google play
     * @param type      {@link String} Product type
     * @return {@link Single} that fires once
     */
    public Single<ProductInfo> getProductInfo(@NonNull final String productId,
                                              @NonNull final String type) {
        return getProductInfo(new ArrayList<String>() {{
            add(productId);
        }}, type).map(productDetails -> productDetails.get(0));
    }

    /**
     * Returns all product infos. Product info contains all needed data, such as sku, price, title, description, etc
     * Note: Product type will take from local set.
     *
     * @param itemIds {@link List<String>} The sku assigned to product by Google play.
     * @return {@link Single} that fires once
     */
    public Single<List<ProductInfo>> getProductInfo(@NonNull List<String> itemIds) {
        List<String> subs = new ArrayList<>();
        List<String> items = new ArrayList<>();

        // Any type other than SUBS is queried as INAPP. Unregistered SKUs resolve to SUBS in
        // getProductType.
        for (String sku : itemIds) {
            String type = mSettings.getProductType(sku);
            switch (type) {
                case BillingClient.SkuType.SUBS:
                    subs.add(sku);
                    break;

                default:
                    items.add(sku);
            }
        }

        // Results are not in input order. For ["a" inapp, "b" subs, "c" inapp] the list is info
        // for a, c, then b.
        if (subs.size() != 0 && items.size() != 0) {
            return Single.zip(getProductInfo(items, BillingClient.SkuType.INAPP),
                              getProductInfo(subs, BillingClient.SkuType.SUBS),
                              (itemsInfo, subsInfo) -> new ArrayList<ProductInfo>() {{
                                  addAll(itemsInfo);
                                  addAll(subsInfo);
                              }});

        } else if (subs.size() != 0) {
            return getProductInfo(subs, BillingClient.SkuType.SUBS);

        } else {
            // An empty itemIds list also ends here and queries INAPP with an empty list.
            return getProductInfo(items, BillingClient.SkuType.INAPP);
        }
    }

    /**
     * Query product details.
     * Product info contains all needed data, such as sku, price, title, description, etc.
     *
     * @param itemIds A list of sku assigned to product by Google play.
     * @param type    Product type
     * @return {@link Single} that fires once
     */
    public Single<List<ProductInfo>> getProductInfo(@NonNull List<String> itemIds, @NonNull final String type) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(itemIds)
                .setType(type)
                .build();

        return mClientFlowable.flatMap(client -> Flowable.<List<SkuDetails>>create(emitter -> {
            client.querySkuDetailsAsync(params, (status, skuDetails) -> {
                if (emitter.isCancelled()) return;
                // A null details list counts as an error with the returned code, even when the
                // code is 0.
                if (isSuccess(status) && skuDetails != null) {
                    emitter.onNext(skuDetails);
                    emitter.onComplete();
                } else {
                    emitter.onError(BillingException.fromCode(status));
                }
            });
        }, BackpressureStrategy.LATEST)).firstOrError()
                .toObservable()
                .flatMapIterable(skuDetails -> skuDetails)
                .map(ProductInfo::new)
                .toList();
    }

    /**
     * Returns purchase history of InApps and Subs.
     *
     * @return {@link Single} that fires once
     */
    public Single<List<Purchase>> getHistory() {
        return Single.zip(
                getHistory(BillingClient.SkuType.INAPP),
                getHistory(BillingClient.SkuType.SUBS),
                (purchasesList1, purchasesList2) -> new ArrayList<Purchase>() {{
                    addAll(purchasesList1);
                    addAll(purchasesList2);
                }});
    }

    /**
     * Returns purchase history for the given product type.
     *
     * @param type type of the request
     * @return {@link Single} that fires once
     */
    public Single<List<Purchase>> getHistory(@NonNull final String type) {
        return mClientFlowable.flatMap(client -> Flowable.<List<Purchase>>create(emitter -> {
            client.queryPurchaseHistoryAsync(type, (responseCode, purchasesList) -> {
                if (emitter.isCancelled()) return;

                if (!isSuccess(responseCode)) {
                    emitter.onError(BillingException.fromCode(responseCode));
                    return;
                }

                // A null history list is emitted as an empty list so zip in getHistory() can
                // always combine both types.
                if (purchasesList == null) {
                    emitter.onNext(new ArrayList<>());
                } else {
                    emitter.onNext(purchasesList);
                }
                emitter.onComplete();
            });
        }, BackpressureStrategy.LATEST)).firstOrError();
    }

    private void reportApi() {
        // Each unsent batch is reported on the io scheduler. blockingAwait keeps one request
        // running at a time.
        Completable completable = mSettings.getUnsentObservable()
                .observeOn(Schedulers.io())
                .doOnNext(unsent -> {
                    final ConnectionManager manager = new ConnectionManager(mAppContext, "modules-billing");
                    // With no network the batch is skipped. It is retried only when the history
                    // emits a changed set or the next session starts.
                    if (manager.isNetworkAvailable()) {
                        new ReportRequest(mAppContext, manager.getClient(), mSettings)
                                .exec(unsent)
                                .doOnComplete(() -> mSettings.onSaved(unsent))
                                .onErrorComplete()
                                .blockingAwait();
                    }
                })
                .ignoreElements()
                .onErrorComplete();

        // Reporting waits until identification completes. The subscription belongs to the session,
        // so a 100 state cancels it.
        Disposable disposable = Identification.getInstance()
                .asIdentificationCompletable()
                .andThen(completable)
                .subscribe();

        mSessionDisposable.add(disposable);
    }

    private boolean isSuccess(int responseCode) {
        // 0 is the billing client's OK response code. Every other code counts as failure.
        return responseCode == 0;
    }

    @NonNull
    private static <T> T checkNotNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
