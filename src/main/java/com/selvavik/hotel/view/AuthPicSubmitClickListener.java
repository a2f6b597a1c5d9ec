/*
 * On click, requests a new picture code via loadAuthPic and shows the progress bar, which
 * AuthPicHandler hides once an image URL arrives.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class AuthPicSubmitClickListener implements View.OnClickListener {
    final AuthPic pic;

    AuthPicSubmitClickListener(AuthPic pic) {

        this.pic = pic;
    }

    @Override
    public final void onClick(View view) {
    	pic.loadAuthPic();
        pic.progressBar.setVisibility(View.VISIBLE);
    }
}
