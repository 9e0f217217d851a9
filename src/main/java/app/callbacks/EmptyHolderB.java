/*
 * Declares a final class with no fields or methods.
 */
package app.callbacks;

public final class EmptyHolderB {
}
