package com.lorrafen.billing.connection;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lorrafen.billing.exception.BillingException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;

/**
 * Builds a cold Flowable: each subscriber gets its own BillingClient and its own connection.
 */
public class BillingClientFactory {

    /**
     * Creates new instance of {@link BillingClient} {@link Flowable}
     *
     * @param context  - context
     * @param listener - client purchases updates listener
     * @return new {@link BillingClient} {@link Flowable}
     */
    public static Flowable<BillingClient> get(@NonNull Context context,
                                              @NonNull PurchasesUpdatedListener listener) {
        // LATEST keeps only the newest client if the subscriber is slow. The stream then goes
        // through ConnectionTransformer.
        return Flowable.create((FlowableOnSubscribe<BillingClient>) emitter -> {
            //Create billing client
            BillingClient client = BillingClient.newBuilder(context).setListener(listener).build();

            //Start connection to google play
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int responseCode) {
                    // Setup can finish after the subscriber has left, so nothing is emitted to a
                    // cancelled emitter.
                    if (!emitter.isCancelled()) {
                        //If response ok then publish client
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            emitter.onNext(client);
                        } else {
                            //Publish error
                            emitter.onError(BillingException.fromCode(responseCode));
                        }
                    } else {
                        //User unsubscribe but we already have connected billing client
                        if (client.isReady()) {
                            // No one will receive this client, so close it here. The cancellable
                            // may already have run before the client was ready and skipped
                            // endConnection.
                            client.endConnection();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A lost service connection completes the stream instead of failing it.
                    if (!emitter.isCancelled()) {
                        //Disconnected from google play. Stop emitting

                        /*
                        Occurred when service is not available
                         */
                        emitter.onComplete();
                    }
                }
            });

            // Runs on dispose. It ends the connection only if setup has already finished.
            emitter.setCancellable(() -> {
                //Disconnect from google when no more alive subscription to this flowable
                if (client.isReady()) {
                    client.endConnection();
                }
            });
        }, BackpressureStrategy.LATEST).compose(new ConnectionTransformer<>());
    }
}
