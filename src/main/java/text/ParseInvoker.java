/*
 * Defers parsing: it stores a parser and a text, and calls parser.parse on that text each time
 * invoke() is called, returning its result.
 */
package text;

import kotlin.jvm.functions.Function0;

public final class ParseInvoker implements Function0 {

    public final TextParser parser;
    public final CharSequence text;

    public ParseInvoker(TextParser parser, String text) {
        this.parser = parser;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        return this.parser.parse(this.text);
    }
}
