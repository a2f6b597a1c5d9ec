/*
 * Shows an ImageUploadDialog and attaches a UserImagePickerClickListener, which starts the camera
 * or gallery from the Activity stored here.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;

import com.selvavik.hotel.widget.ImageUploadDialog;

/**
 * 选择用户头像：拍照或从相册选取
 */

public final class UserImagePicker {

    Context context;

    public UserImagePicker(Activity context) {
        this.context = context;
    }

    public final void showPicker() {
        final ImageUploadDialog dialog = new ImageUploadDialog(context);
        dialog.setClickListener(new UserImagePickerClickListener(this));
        dialog.show();
    }

}
