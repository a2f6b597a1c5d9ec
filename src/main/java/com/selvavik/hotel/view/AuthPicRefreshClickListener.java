/*
 * Click handler that closes the AuthPic screen through its closeActivity method.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class AuthPicRefreshClickListener implements View.OnClickListener {
    final AuthPic pic;

    AuthPicRefreshClickListener(AuthPic pic) {

        this.pic = pic;
    }

    @Override
    public final void onClick(View view) {
        pic.closeActivity();
    }
}
