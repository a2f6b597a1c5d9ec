package com.selvavik.hotel.utility;

import android.graphics.Bitmap;

import com.selvavik.hotel.view.InnmallApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes an avatar photo small enough to upload.
 */
public final class CameraPhotoUtil {
    static final int MAX_WIDTH = 480;

    private CameraPhotoUtil() {
    }

    /**
     * Writes a copy of the photo, at most MAX_WIDTH wide and JPEG-compressed, to the app's cache
     * directory and returns its path. The original stays; when it cannot be read, its own path is
     * returned.
     */
    public static String compressPhoto(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bmp = CommonUtils.decodeSampledBitmapFile(path, MAX_WIDTH);
        if (bmp == null) {
            return path;
        }
        File out = new File(InnmallApp.getInstance().getCacheDir(), "avatar_upload.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.logError("CameraPhotoUtil", "compress " + path + ": " + e);
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
