// Stands for com.buildware.widget.indeterm:IndeterminateCheckBox (a tri-state check box), which
// Maven Central does not serve.
package com.buildware.widget.indeterm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box whose state is checked (true), unchecked (false) or indeterminate (null). */
public class IndeterminateCheckBox extends AppCompatCheckBox {

    private boolean indeterminate;

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(@Nullable Boolean state) {
        indeterminate = state == null;
        setChecked(Boolean.TRUE.equals(state));
        // An indeterminate box is shown dimmed and unchecked.
        setAlpha(indeterminate ? 0.5f : 1f);
    }

    @Nullable
    public Boolean getState() {
        return indeterminate ? null : isChecked();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }
}
