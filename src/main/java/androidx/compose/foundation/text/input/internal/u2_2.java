/*
 * Yields a value on demand as a Function0. For b == 0 it reads from a
 * TextFieldDecoratorModifierNode, and for any other b it resolves a data-store File from a
 * Context.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import java.io.File;

import sessions.FileUtilsHelper;

public final class u2_2 implements kotlin.jvm.functions.Function0 {
    // Selects which lambda body invoke() runs.
    public final int b;
    public final Object c;

    public u2_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.i((TextFieldDecoratorModifierNode) this.c);
            default:
                // Any other b treats c as a Context and gets the File for the fixed data-store
                // name through DataStoreFile.dataStoreFile.
                File file = DataStoreFile.dataStoreFile((Context) this.c, "firebaseSessions/sessionConfigsDataStore.data");
                // The file is passed to FileUtilsHelper.check, and then the same File reference is
                // returned.
                FileUtilsHelper.check(file);
                return file;
        }
    }
}
