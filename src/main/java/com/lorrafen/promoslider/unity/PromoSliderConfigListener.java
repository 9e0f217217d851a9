/*
 * Callback that InvalidateConfig invokes with the updated config serialized as JSON.
 */
package com.lorrafen.promoslider.unity;

public interface PromoSliderConfigListener {

    void OnInvalidated(String config);
}
