/*
 * Callback contract for types that accept a MoPub ImpressionData object through one setter.
 */
package com.lorrafen.ads.mopub;

import androidx.annotation.NonNull;

import com.mopub.network.ImpressionData;

public interface MoPubImpressionDataConsumer {

    void setImpressionData(@NonNull ImpressionData impressionData);

}
