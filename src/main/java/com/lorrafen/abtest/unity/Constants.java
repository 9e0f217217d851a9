/*
 * An empty package-private constant holder whose private constructor blocks instantiation.
 */
package com.lorrafen.abtest.unity;

final class Constants {
    private Constants() {
    }
}
