/*
 * Declares an empty final class with no members, visible within this package.
 */
package com.lorrafen.notifications.unity;

final class Constants {
}
