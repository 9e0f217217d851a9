/*
 * Parsed A/B test config that indexes tests by name in a mutable map, which getAbTests hands out
 * directly.
 */
package com.lorrafen.abtest.config;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

class AbTestConfigImpl implements AbTestConfig {

    @NonNull
    private final Map<String, AbTest> abTestMap;

    AbTestConfigImpl() {
        abTestMap = new HashMap<>();
    }

    @Override
    @NonNull
    public Map<String, AbTest> getAbTests() {
        return abTestMap;
    }

    /**
     * Tests are keyed by getName; a later test with the same name replaces an earlier one, and
     * each call adds to the map rather than resetting it.
     */
    void setAbTests(@NonNull AbTest[] abTests) {
        for (AbTest abTest : abTests) {
            abTestMap.put(abTest.getName(), abTest);
        }
    }

    @Override
    @NonNull
    public String toString() {
        return "AbTestConfigImpl{" +
                "abTestMap=" + abTestMap +
                '}';
    }

}
