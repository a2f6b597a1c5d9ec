/*
 * Turns a tap in the image upload dialog into an activity start for a picture. Position 0 opens
 * the camera, 1 the gallery picker, and 2 only logs a cancel; the dialog then closes with its
 * animation.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.selvavik.hotel.view.UserInfoActivity;
import com.selvavik.hotel.widget.ImageUploadDialog;

final class UserImagePickerClickListener implements DialogInterface.OnClickListener {

    final UserImagePicker picker;
    UserImagePickerClickListener(UserImagePicker imagePicker) {
        this.picker = imagePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {// FROM_CAMERA
            LogUtil.logDebug("UserImgUploadHelper", "FROM_CAMERA");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output URI is kept in the static UserInfoActivity.imageUri before
            // launching. With EXTRA_OUTPUT set, the camera writes to that URI rather than
            // returning the image.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, UserInfoActivity.imageUri = ImageFileUtil.newCaptureUri());
            ((Activity) picker.context).startActivityForResult(intent, 2);
        } else if(which == 1){ // FROM_ALBUM
            LogUtil.logDebug("UserImgUploadHelper", "FROM_ALBUM");
            // Request code 1 marks a gallery pick and 2 a camera shot, so the two results can be
            // told apart when they return.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) picker.context).startActivityForResult(intent, 1);
        }else if (which == 2) {//CANCEL 
            LogUtil.logDebug("UserImgUploadHelper", "CANCEL");
        }
        // The cast needs an ImageUploadDialog, which holds when UserImagePicker attached this
        // listener.
        ImageUploadDialog uploadDialog = (com.selvavik.hotel.widget.ImageUploadDialog) dialog;
        uploadDialog.dismissAnimated();
    
    }

}
