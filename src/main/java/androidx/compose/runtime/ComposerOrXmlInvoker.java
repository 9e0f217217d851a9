/*
 * Zero-argument function that holds a receiver and an argument fixed at construction. On invoke it
 * passes both to one of two static calls, picked by kind. Kind 0 expects a ComposerImpl and a
 * MovableContentStateReference. Every other kind expects an XmlPullParser and an em_2.
 */
package androidx.compose.runtime;

import org.xmlpull.v1.XmlPullParser;

public final class ComposerOrXmlInvoker implements kotlin.jvm.functions.Function0 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object receiver;

    public final Object argument;
    public ComposerOrXmlInvoker(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The stored objects are cast only here. A constructor call whose kind does not match
        // their types succeeds, and the ClassCastException appears later, on invoke.
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.ComposerImpl.f(((androidx.compose.runtime.ComposerImpl)receiver), ((androidx.compose.runtime.MovableContentStateReference)argument));
            }
            default:
            {
                return com.inmobi.media.em_2.c(((XmlPullParser)receiver), ((com.inmobi.media.em_2) argument));
            }
        }
    }
}
