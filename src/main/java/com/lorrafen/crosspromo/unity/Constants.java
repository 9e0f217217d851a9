/*
 * Holds no members; its private constructor prevents any instance from being created.
 */
package com.lorrafen.crosspromo.unity;

final class Constants {

    private Constants() {
        // empty
    }

}
