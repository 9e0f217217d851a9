/*
 * One A/B test entry, holding the test name, its assigned group and the server events for that
 * group, put together through a package-private Builder.
 */
package com.lorrafen.abtest.config;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.event.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbTestImpl implements AbTest {

    private final String name;
    private final String group;
    @NonNull
    private final List<Event> serverEvents;

    private AbTestImpl(String name, String group, @NonNull List<Event> serverEvents) {
        this.name = name;
        this.group = group;
        this.serverEvents = serverEvents;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public List<Event> getEvents() {
        return serverEvents;
    }

    @NonNull
    @Override
    public String toString() {
        return "AbTestImpl{" +
                "name='" + name + '\'' +
                ", group='" + group + '\'' +
                ", serverEvents=" + serverEvents +
                '}';
    }

    public static class Builder {

        private String name;
        private String group;
        /**
         * Starts empty, so a test built without setEvents has an empty, non-null list.
         */
        private List<Event> events = new ArrayList<>();

        Builder() {
        }

        AbTestImpl build() {
            // The built object keeps this same list, so a later setEvents on the builder also
            // changes the built test's events; name and group stay null if never set.
            return new AbTestImpl(name, group, events);
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        /**
         * Appends rather than replaces: two calls with two events each leave four.
         */
        Builder setEvents(Event[] eventsArray) {
            this.events.addAll(Arrays.asList(eventsArray));
            return this;
        }

    }

}
