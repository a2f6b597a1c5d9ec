package com.selvavik.hotel.utility;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where a photo taken with the camera is written.
 */
public final class ImageFileUtil {

    private ImageFileUtil() {
    }

    /** A new file under the app's camera folder on external storage, named by the time. */
    public static Uri newCaptureUri() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".com.innmall/hotelmanager/camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Uri.fromFile(new File(dir, "capture_" + System.currentTimeMillis() + ".jpg"));
    }
}
