package com.lorrafen.consent.ui;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Link span without an underline. A click puts the url in the view's tag and hands the view to the
 * listener instead of opening the url.
 */
public class URLSpanNoUnderline extends URLSpan {

    @Nullable
    private final View.OnClickListener onClickListener;

    public URLSpanNoUnderline(@NonNull String url, @Nullable View.OnClickListener onClickListener) {
        super(url);
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        widget.setTag(getURL());
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
