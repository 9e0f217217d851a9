/*
 * Initializer for MediaServices.mediaRenderer: asks the shared config service for a MediaConfig,
 * passing MediaConfigDefaults.DEFAULT as the default, and casts the result.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults;

public final class MediaRendererProvider implements functions.Function0 {
    @Override
    public final Object invoke() {
        return (MediaConfig) ((com.moloco.sdk.internal.services.config.ConfigService) ConfigServices.configService.getValue())
                .getConfig(MediaConfig.class, MediaConfigDefaults.DEFAULT);
    }
}
