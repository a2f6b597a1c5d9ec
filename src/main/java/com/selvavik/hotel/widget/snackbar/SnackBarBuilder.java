package com.selvavik.hotel.widget.snackbar;

import android.content.Context;
import android.view.ViewGroup;

public final class SnackBarBuilder {
    static final long DEFAULT_DURATION = 3000;
    final Context context;
    SnackBar.Style style = SnackBar.Style.DEFAULT;
    long duration = DEFAULT_DURATION;
    boolean animated;

    public SnackBarBuilder(Context context) {
        this.context = context;
    }

    public final SnackBarBuilder withStyle(SnackBar.Style style) {
        this.style = style;
        return this;
    }

    public final SnackBarBuilder withDefaultDuration() {
        duration = DEFAULT_DURATION;
        return this;
    }

    public final SnackBarBuilder withDefaultAnimation() {
        animated = true;
        return this;
    }

    public final SnackBar build(ViewGroup container) {
        return new SnackBar(context, container, style, duration, animated);
    }
}
