package com.lorrafen.abtest.config;

import com.lorrafen.analytics.event.Event;

import java.util.List;

/**
 * A single test from the config: its name, its assigned group, and the events tied to that group.
 */
public interface AbTest {

    /**
     * Gets name of current application ab test
     *
     * @return String name of current ab test
     */
    String getName();

    /**
     * Gets name of current application ab test group
     *
     * @return String name of current ab test group
     */
    String getGroup();

    /**
     * Gets list of server Events for current ab test group
     *
     * @return List of Events
     */
    List<Event> getEvents();

}
