/*
 * Declares an empty, package-private final class with no members or behavior.
 */
package com.lorrafen.promoslider.unity;

final class Constants {
}
