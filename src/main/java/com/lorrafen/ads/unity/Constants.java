/*
 * An empty package-private class declaring no constants or other members.
 */
package com.lorrafen.ads.unity;

class Constants {
}
