package com.lorrafen.consent.model;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An action taken on a consent page shown by a custom UI: the page, the action code and its extras
 * (e.g. "link", "opt_out").
 */
public class ConsentPageAction {

    /** A press of the page's positive button. */
    public static final int ACTION_POSITIVE = 100;
    /** A press of the page's negative button. */
    public static final int ACTION_NEGATIVE = 200;
    /** A click on a link in the page's text; the url is in the extras under "link". */
    public static final int ACTION_CLICK = 300;

    @NonNull
    private final ConsentPage page;
    private final int action;
    @Nullable
    private final Bundle extras;

    public ConsentPageAction(@NonNull ConsentPage page, int action, @Nullable Bundle extras) {
        this.page = page;
        this.action = action;
        this.extras = extras;
    }

    @NonNull
    public ConsentPage getPage() {
        return page;
    }

    public int getAction() {
        return action;
    }

    @Nullable
    public Bundle getExtras() {
        return extras;
    }
}
