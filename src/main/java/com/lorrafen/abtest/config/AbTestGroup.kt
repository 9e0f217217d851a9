package com.lorrafen.abtest.config

import com.lorrafen.analytics.event.Event

/**
 * One test of the config as [AbTestDeserializerV1] reads it: test name, group and the events of
 * that group.
 */
internal class AbTestGroup : AbTest {

    @JvmField
    var name: String = ""

    @JvmField
    var group: String? = null

    @JvmField
    var events: List<ServerEvent> = emptyList()

    override fun getName(): String = name

    override fun getGroup(): String? = group

    override fun getEvents(): List<Event> = events.map { it.toEvent() }

    override fun toString(): String = "AbTestGroup(name=$name, group=$group, events=$events)"
}
