/*
 * Holds user-tracking and event-recording services as lazies and assembles the events service from
 * them. The chain runs from userTrackerStore to userTrackerService to userTrackerManager;
 * getEventsService then combines that manager with device, session, connection, network, context,
 * proto and recorder services, creating any that are not yet built.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class EventServices {

    @NotNull
    public static final Lazy userTrackerService = LazyKt.lazy(new UserTrackerServiceFactory());

    @NotNull
    public static final Lazy userTrackerManager = LazyKt.lazy(new UserTrackerFactory());

    @NotNull
    public static final Lazy eventsRecorder = LazyKt.lazy(new EventsFactory());

    /**
     * Unlike the lazies, this returns a new EventsService on every call; only its dependencies are
     * shared.
     */
    @NotNull
    public static com.moloco.sdk.internal.services.events.EventsService getEventsService() {
        return new com.moloco.sdk.internal.services.events.EventsService(ServiceLocator.getDeviceInfo(),
                (com.moloco.sdk.internal.services.SessionTimer) NetworkServices.sessionTimer.getValue(), ServiceLocator.getConnectionInfo(),
                (com.moloco.sdk.internal.services.NetworkMonitorService) ServiceLocator.networkMonitor.getValue(),
                (com.moloco.sdk.internal.services.usertracker.UserTrackerManager) userTrackerManager.getValue(),
                (com.moloco.sdk.internal.services.ContextService) CoreServices.contextService.getValue(),
                (com.moloco.sdk.internal.services.proto.ProtoCodec) CoreServices.protoCodec.getValue(),
                (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventsRecorder) eventsRecorder.getValue());
    }
}
