/*
 * A clickable text span drawn in the paint's link color with no underline; clicks go to an
 * optional listener and are ignored when it is null.
 */
package com.lorrafen.consent.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableNoUnderlineSpan extends ClickableSpan {

    @Nullable
    private final View.OnClickListener onClickListener;

    public ClickableNoUnderlineSpan(@Nullable final View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(@NonNull final View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull final TextPaint ds) {
        // super is not called, so this sets the color itself.
        ds.setUnderlineText(false);
        ds.setColor(ds.linkColor);
    }
}
