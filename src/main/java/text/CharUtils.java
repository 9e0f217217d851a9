/*
 * Small static char helpers that share no state, covering validation, conversion and comparison;
 * each method stands alone.
 */
package text;

import com.google.common.base.Preconditions;

import kotlin.ranges.IntRange;

public final class CharUtils {

    public static void checkRadix(int i) {
        // Valid radixes are 2 through 36, so 36 passes and 37 throws with the allowed range in the
        // message.
        if (!(2 <= i && i < 37)) {
            throw new IllegalArgumentException("radix " + i + " was not in valid range " + new IntRange(2, 36));
        }
    }

    public static char toCharExact(long value) {
        char c = (char) value;
        // The round-trip comparison rejects any long that narrowing changes. For example, 65
        // becomes 'A' and passes, 65,536 wraps to 0 and fails, and -1 wraps to 65,535 and fails.
        Preconditions.checkArgument(((long) c) == value, "Out of range: %s", value);
        return c;
    }

    /**
     * An empty array returns false. The scan stops at the first match.
     */
    public static boolean containsChar(char[] chars, char target) {
        for (char current : chars) {
            if (current == target) {
                return true;
            }
        }
        return false;
    }

    public static boolean equalsMaybeIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Comparing upper case first and then the lower case of those results catches pairs that
        // one mapping alone misses. For example, the Kelvin sign and 'k' differ in upper case but
        // both lower to 'k'.
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        if (upperCase == upperCase2) {
            return true;
        }
        return Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    public static char makeChar(byte b, byte b2) {
        // b2 is masked to 0–255 so a negative low byte cannot sign-extend over the high byte, and
        // the cast drops bits above 16. For example, 0x01 and (byte) 0xFF give 0x01FF, and (byte)
        // 0x80 with 0 gives 0x8000.
        return (char) ((b << 8) | (b2 & 255));
    }

    public static boolean isWhitespaceOrSpace(char ch) {
        // isSpaceChar adds Unicode space separators, such as the no-break space U+00A0, that
        // isWhitespace leaves out.
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }
}
