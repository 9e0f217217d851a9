package com.lorrafen.ads.nativead;

/**
 * Using layouts set.
 */
public enum NativeType {

    /**
     * Regular size, big title and text on it.
     */
    DEFAULT,

    /**
     * Small size, all text in one line.
     */
    SIMPLE,

    /**
     * Similar {@link #DEFAULT} but with bigger image and small text, without title.
     */
    FULL,

    /**
     * Similar {@link #FULL} but without text.
     */
    FULL_NO_TEXT

}
