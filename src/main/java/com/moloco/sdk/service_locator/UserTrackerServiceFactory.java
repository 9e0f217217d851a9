/*
 * Initializer for EventServices.userTrackerService, wrapping the shared UserTrackerStore taken
 * from UserTrackerServices.
 */
package com.moloco.sdk.service_locator;

public final class UserTrackerServiceFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl((com.moloco.sdk.internal.services.UserTrackerStore) UserTrackerServices.userTrackerStore.getValue());
    }
}
