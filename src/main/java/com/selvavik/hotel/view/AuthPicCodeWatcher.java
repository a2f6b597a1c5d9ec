/*
 * Keeps the AuthPic submit button enabled only while the trimmed input is exactly four characters
 * long. The button text is white when it is enabled and uses the white_eight color otherwise.
 */
package com.selvavik.hotel.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class AuthPicCodeWatcher implements TextWatcher {
    final  AuthPic authPic;

    private AuthPicCodeWatcher(AuthPic authPic) {

        this.authPic = authPic;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    AuthPicCodeWatcher(AuthPic authPic, byte ignored) {
        this(authPic);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // For " ab12 ", trimming gives "ab12" with length 4, so the button is enabled; "abc" or
        // blank input disables it.
        if (!text.toString().trim().equals("")) {
            if (text.toString().trim().length() == 4) {
            	authPic.commitButton.setEnabled(true);
            	authPic.commitButton.setTextColor(Color.WHITE);
            } else {
            	authPic.commitButton.setEnabled(false);
            	authPic.commitButton.setTextColor(authPic.getResources().getColor(R.color.white_eight));
            }
        } else {
        	authPic.commitButton.setEnabled(false);
			authPic.commitButton.setTextColor(authPic.getResources().getColor(R.color.white_eight));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
