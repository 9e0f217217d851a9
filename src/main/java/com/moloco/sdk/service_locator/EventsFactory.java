/*
 * Initializer for EventServices.eventsRecorder.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.events.DefaultEventsConfig;
import com.moloco.sdk.internal.services.events.EventsRecorderImpl;

public final class EventsFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        EventsRecorderImpl recorder = new EventsRecorderImpl();
        // Set before the recorder is returned, so the lazy caches an already configured instance.
        recorder.config = DefaultEventsConfig.INSTANCE;
        return recorder;
    }
}
