// Stand-in for the MoPub SDK (ad SDK, not rebuilt): what the renderers share.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class Renderers {
    private Renderers() {
    }

    static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    static void setText(View view, int id, String text) {
        final View child = id != 0 ? view.findViewById(id) : null;
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    static void render(View view, int titleId, int textId, int callToActionId, StaticNativeAd ad) {
        setText(view, titleId, ad.getTitle());
        setText(view, textId, ad.getText());
        setText(view, callToActionId, ad.getCallToAction());
    }
}
