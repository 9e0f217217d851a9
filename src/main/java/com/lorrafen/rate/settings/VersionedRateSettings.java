/*
 * Same rate state as RateSettingsImpl, stored under the settings name plus "_" and the app version
 * code, so each app version keeps separate counters.
 */
package com.lorrafen.rate.settings;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.utils.AppUtils;

public class VersionedRateSettings extends RateSettingsImpl {

    public VersionedRateSettings(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected String getSettingsName() {
        return super.getSettingsName() + "_" + AppUtils.getVersionCode(mContext);
    }
}
