/*
 * An empty, non-instantiable package-private holder with no constants declared.
 */
package com.lorrafen.analytics.unity;

final class Constants {
    private Constants() {
    }
}
