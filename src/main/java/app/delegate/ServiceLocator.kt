/*
 * Implements ServiceProvider by forwarding each property to the matching member of
 * dependencies.container. Nothing is cached, so every getter reads the container at the moment it
 * is called.
 */
package app.delegate

import services.ServiceProvider
import di.Dependencies
import user.UserStore
import events.EventBus
import time.Clock
import core.AppServices
import session.SessionStore

class ServiceLocator(
    val services: AppServices,
    val dependencies: Dependencies
) : ServiceProvider {

    override val sessionStore: SessionStore
        get() = dependencies.container.sessionStore

    override val userStore: UserStore
        get() = dependencies.container.userStore

    override val clock: Clock
        get() = dependencies.container.clock

    override val eventBus: EventBus
        get() = dependencies.container.eventBus
}
