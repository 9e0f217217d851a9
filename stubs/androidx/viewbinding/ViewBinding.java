// Stand-in for androidx.viewbinding (served by Google's repository only): the interface that
// generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
