/*
 * Initializer for EventServices.userTrackerManager: builds a UserTrackerManagerImpl from fresh
 * settings and the shared user tracker service, creating that service and its store on first use.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.usertracker.UserTrackerManagerImpl;
import com.moloco.sdk.internal.services.usertracker.UserTrackerService;
import com.moloco.sdk.internal.services.usertracker.UserTrackerSettings;

public final class UserTrackerFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        return new UserTrackerManagerImpl(new UserTrackerSettings(), (UserTrackerService) EventServices.userTrackerService.getValue());
    }
}
