package text;

/**
 * Parses a text into its value; ParseInvoker runs it on each invoke.
 */
public interface TextParser {
    Object parse(CharSequence text);
}
