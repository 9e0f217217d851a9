/*
 * Keeps the purchase list and a purchase-history set in SharedPreferences as Gson JSON, each
 * mirrored by a BehaviorSubject seeded from what was stored. New or restored purchase lists go to
 * the purchases subject first and are then committed to disk off the calling thread. The
 * constructor listens to later purchase-list changes and adds any not-yet-recorded purchases to
 * the history as PurchaseInfo entries. getUnsentObservable hands out history entries not yet
 * marked saved, and onSaved marks them and persists the history again. Product types are held only
 * in memory.
 */
package com.lorrafen.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lorrafen.billing.entity.PurchaseInfo;
import com.lorrafen.billing.entity.PurchaseInfoSerializer;
import com.lorrafen.billing.entity.PurchaseSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SharedPreferences proxy
 */
public class BillingSettings {

    private static final String PREF_NAME = "jK72NxXfzQJD3NNR";
    private static final String PREF_HISTORY = "CwdA49LYqH8sR8kS";
    private static final String PREF_PURCHASES = "HwS19UnvPMNUvqtF";

    private final SharedPreferences mPrefs;
    private final HashMap<String, String> mProducts;
    private final Gson mGson;

    private final BehaviorSubject<List<Purchase>> mPurchasesSubject;
    private final BehaviorSubject<Set<PurchaseInfo>> mHistorySubject;

    BillingSettings(@NonNull Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mProducts = new HashMap<>();

        mGson = new GsonBuilder()
                .registerTypeAdapter(Purchase.class, new PurchaseSerializer())
                .registerTypeAdapter(PurchaseInfo.class, new PurchaseInfoSerializer())
                .create();

        // The Gson instance must exist before these two lines, because getPurchases and getHistory
        // deserialize through it.
        mPurchasesSubject = BehaviorSubject.createDefault(getPurchases());
        mHistorySubject = BehaviorSubject.createDefault(getHistory());

        // skip(1) drops the value replayed from storage, so only later changes update the history,
        // and distinctUntilChanged keeps an equal list from being synced twice.
        getPurchasesObservable()
                .skip(1)
                .observeOn(Schedulers.computation())
                .flatMapCompletable(this::syncHistory)
                .subscribe();
    }

    void addProducts(@NonNull HashMap<String, String> products) {
        mProducts.putAll(products);
    }

    Observable<List<Purchase>> getPurchasesObservable() {
        return mPurchasesSubject.distinctUntilChanged();
    }

    /**
     * A sku never passed to addProducts is treated as a subscription, so its details and billing
     * flow use SUBS.
     */
    public String getProductType(@NonNull final String sku) {
        String type = mProducts.get(sku);
        if (type == null) {
            type = BillingClient.SkuType.SUBS;
        }
        return type;
    }

    /**
     * Add new purchases to the store
     *
     * @param purchases {@link Purchase}
     */
    void onNewPurchases(@NonNull List<Purchase> purchases) {
        // The caller's list is changed in place: stored purchases are appended after the new ones,
        // and duplicates are kept. For example, new [A] with stored [B] becomes [A, B].
        purchases.addAll(mPurchasesSubject.blockingFirst());
        setPurchases(purchases);
    }

    @SuppressLint("ApplySharedPref")
    void setPurchases(@NonNull List<Purchase> purchases) {
        // Observers get the list before the write is done, and the commit runs fire-and-forget on
        // the computation scheduler.
        mPurchasesSubject.onNext(purchases);
        Completable.fromAction(() -> mPrefs.edit()
                .putString(PREF_PURCHASES, mGson.toJson(purchases))
                .commit())
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }

    @NonNull
    private List<Purchase> getPurchases() {
        // getString yields null when nothing has been stored, Gson then returns null, and the next
        // line turns that into an empty list.
        List<Purchase> products = mGson.fromJson(mPrefs.getString(PREF_PURCHASES, null),
                                                 new TypeToken<ArrayList<Purchase>>() {
                                                 }.getType());

        return products == null ? new ArrayList<>() : products;
    }

    /**
     * The first filter skips an empty history. The second filter skips emissions where every entry
     * is already saved.
     */
    Flowable<List<PurchaseInfo>> getUnsentObservable() {
        return mHistorySubject
                .distinctUntilChanged()
                .filter(products -> !products.isEmpty())
                .map(products -> {
                    List<PurchaseInfo> unsent = new ArrayList<>();
                    for (PurchaseInfo product : products) {
                        if (!product.isSaved()) {
                            unsent.add(product);
                        }
                    }

                    return unsent;
                })
                .filter(products -> !products.isEmpty())
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.computation());
    }

    private Completable syncHistory(@NonNull List<Purchase> inventoryProducts) {
        // blockingFirst on a BehaviorSubject returns the current value at once, because the
        // subject always holds one.
        final Set<PurchaseInfo> history = mHistorySubject.blockingFirst();
        return Observable.fromIterable(inventoryProducts)
                .filter(purchase -> !history.contains(purchase))
                .map(PurchaseInfo::wrap)
                .toList()
                .filter(purchaseInfos -> !purchaseInfos.isEmpty())
                .map(purchaseInfos -> {
                    // A new set is built rather than adding to the one the subject holds.
                    HashSet<PurchaseInfo> newHistory = new HashSet<>(history);
                    newHistory.addAll(purchaseInfos);
                    return newHistory;
                })
                .flatMapCompletable(this::setHistory)
                .onErrorComplete();
    }

    @SuppressLint("ApplySharedPref")
    private Completable setHistory(@NonNull Set<PurchaseInfo> purchases) {
        // The subject updates at once, but the disk write happens only when the returned
        // Completable is subscribed.
        mHistorySubject.onNext(purchases);
        return Completable.fromAction(() -> mPrefs.edit()
                .putString(PREF_HISTORY, mGson.toJson(purchases))
                .commit());
    }

    @NonNull
    private HashSet<PurchaseInfo> getHistory() {
        HashSet<PurchaseInfo> history = mGson
                .fromJson(mPrefs.getString(PREF_HISTORY, null),
                          new TypeToken<HashSet<PurchaseInfo>>() {
                          }.getType());

        return history == null ? new HashSet<>() : history;
    }

    /**
     * The unsent list holds the same objects as the history set, so marking them here updates that
     * set before it is persisted.
     */
    void onSaved(@NonNull List<PurchaseInfo> products) {
        for (final PurchaseInfo product : products) {
            product.setSaved();
        }

        setHistory(mHistorySubject.blockingFirst())
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }
}
