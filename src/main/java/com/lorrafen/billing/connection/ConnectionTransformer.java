package com.lorrafen.billing.connection;

import com.android.billingclient.api.BillingClient;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Connects again, on the main thread, a second after the billing service disconnects, so a
 * subscriber keeps getting a connected {@link BillingClient}.
 */
public class ConnectionTransformer<T> implements FlowableTransformer<T, T> {

    private static final long RECONNECT_DELAY_SECONDS = 1;

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.repeatWhen(disconnects -> disconnects
                .delay(RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread()));
    }
}
