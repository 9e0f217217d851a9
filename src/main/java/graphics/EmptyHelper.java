/*
 * Holds one static method that does nothing and returns at once.
 */
package graphics;

public final class EmptyHelper {

    public static void noOp() {
    }
}
