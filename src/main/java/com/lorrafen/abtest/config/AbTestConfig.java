package com.lorrafen.abtest.config;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * The A/B tests of a config, keyed by test name.
 */
public interface AbTestConfig {

    @NonNull
    Map<String, AbTest> getAbTests();
}
