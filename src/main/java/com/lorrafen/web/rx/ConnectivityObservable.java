/*
 * Turns ConnectivityManager network callbacks into a stream of connection states. As an
 * ObservableOnSubscribe, subscribe registers a callback for networks with internet capability, and
 * each network gained or lost emits CONNECTED or DISCONNECTED. The instance is also the emitter's
 * Disposable, so disposing the subscription unregisters the callback.
 */
package com.lorrafen.web.rx;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Observable that handles {@link ConnectivityManager}
 * change network state listener.
 * <p>
 * Requires API 21 or higher.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ConnectivityObservable implements ObservableOnSubscribe<Integer>, Disposable {

    @NonNull
    private final ConnectivityManager mConnectivityManager;
    @NonNull
    private final ConnectivityManager.NetworkCallback mNetworkCallback;
    @Nullable
    private NetworkRequest mNetworkRequest;
    @Nullable
    private ObservableEmitter<Integer> mEmitter;

    public ConnectivityObservable(@NonNull ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Copied to a local because dispose may null the field between the check and the
                // call.
                ObservableEmitter<Integer> emitter = mEmitter;
                if (emitter != null) emitter.onNext(ConnectionState.CONNECTED);
            }

            @Override
            public void onLost(Network network) {
                ObservableEmitter<Integer> emitter = mEmitter;
                if (emitter != null) emitter.onNext(ConnectionState.DISCONNECTED);
            }
        };
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        mEmitter = emitter;
        mEmitter.setDisposable(this);

        mNetworkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        // No initial state is emitted here. Values come only from the callback.
        mConnectivityManager.registerNetworkCallback(mNetworkRequest, mNetworkCallback);
    }

    @Override
    public void dispose() {
        mEmitter = null;

        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        mNetworkRequest = null;
    }

    @Override
    public boolean isDisposed() {
        // mNetworkRequest doubles as the disposed flag. It is null both before subscribe and after
        // dispose, so an instance that was never subscribed reports itself disposed.
        return mNetworkRequest == null;
    }

    /**
     * Source-retention IntDef whose only role is to let lint check that emitted ints are one of
     * these two constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ConnectionState.CONNECTED, ConnectionState.DISCONNECTED})
    public @interface ConnectionState {
        int CONNECTED = 101;
        int DISCONNECTED = 102;
    }
}
