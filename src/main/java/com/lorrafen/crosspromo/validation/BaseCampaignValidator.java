/*
 * Checks the fields every campaign needs: id, app package name and type. It also gives subclasses
 * a URL check that needs a non-empty string matching Android's web-URL pattern.
 */
package com.lorrafen.crosspromo.validation;

import androidx.annotation.Nullable;
import android.util.Patterns;

import com.lorrafen.crosspromo.model.Campaign;
import com.lorrafen.utils.TextUtils;

public class BaseCampaignValidator<T extends Campaign> implements Validator<T> {

    @Override
    public boolean isValid(@Nullable T item) {
        return item != null
                && TextUtils.nonEmpty(item.getId())
                && TextUtils.nonEmpty(item.getAppPackageName())
                && TextUtils.nonEmpty(item.getType());
    }

    boolean isValidUrl(@Nullable String url) {
        return TextUtils.nonEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
