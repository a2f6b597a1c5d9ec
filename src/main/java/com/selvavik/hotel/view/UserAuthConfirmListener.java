package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

import java.util.regex.Pattern;

/**
 * Button handler for the bind-success dialog that UserAuthCallback shows. It calls the fragment's
 * wxCallback with 1 if the name is a valid dotted function path, then clears wxCallback so a later
 * click finds an empty name.
 */
final class UserAuthConfirmListener extends ButtonClickListener {
    final UserAuthCallback parent;

    /**
     * The same dotted-identifier check as in UserAuthCallback, so no other text reaches the
     * javascript: url.
     */
    private static final Pattern FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private static boolean isFunctionName(String name) {
        return name != null && FUNCTION_NAME.matcher(name).matches();
    }

    UserAuthConfirmListener(UserAuthCallback callback) {
        super();
        this.parent = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (isFunctionName(parent.fragment.wxCallback)) {
            parent.fragment.webView.loadUrl("javascript:"
                    + parent.fragment.wxCallback + "(1)");
        }
        parent.fragment.wxCallback = "";
    }
}
