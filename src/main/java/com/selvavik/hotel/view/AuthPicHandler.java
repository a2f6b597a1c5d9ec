/*
 * Handles messages posted by the AuthPic callbacks on the thread that created this handler. Code 1
 * loads the given image URL into the picture view and hides the progress bar. Code 2 shows the
 * text as a short toast. Code 0 and other codes do nothing.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.ToastUtil;

final class AuthPicHandler extends Handler {
    final AuthPic pic;

    AuthPicHandler(AuthPic pic) {
        super();

        this.pic = pic;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            break;
        case 1:
        	LogUtil.logDebug("SystemDis", "Height:"+pic.getWindowManager().getDefaultDisplay().getHeight()+"Width"+pic.getWindowManager().getDefaultDisplay().getWidth());
            pic.authPicView.loadImageUrl(msg.obj.toString());
            pic.progressBar.setVisibility(View.GONE);
            break;
        case 2:
            ToastUtil.makeToast(pic, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
