package com.lorrafen.abtest.config

import com.lorrafen.analytics.event.Event

/**
 * An analytics event the server asks to send for a group: name ("n"), service ("s") and params
 * ("p").
 */
internal class ServerEvent {

    var name: String = ""

    var service: String? = null

    var params: Map<String, String> = emptyMap()

    /**
     * Without a service the event goes to the default services.
     */
    fun toEvent(): Event = Event.newBuilder(name).set(params).apply {
        service?.let { setService(it) }
    }.build()

    override fun toString(): String = "ServerEvent(name=$name, service=$service, params=$params)"
}
