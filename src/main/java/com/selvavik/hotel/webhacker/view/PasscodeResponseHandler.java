package com.selvavik.hotel.webhacker.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.webhacker.HttpTaskCallback;

import java.util.Map;

/**
 * Shows the passcode image returned under "vcodeImage" and records the request's outcome in the
 * view's request log.
 */
final class PasscodeResponseHandler implements HttpTaskCallback {
    final PasscodeView view;

    PasscodeResponseHandler(final PasscodeView view) {
        this.view = view;
    }

    @Override
    public final void onResult(final Map<String, Object> map, final AsyncDialogTask task, final int code, final String message) {
        // The spinner and image are both hidden first. The image comes back only once a bitmap
        // decodes.
        view.progressBar.setVisibility(View.GONE);
        view.captchaImage.setVisibility(View.GONE);
        try {
            // Elapsed time in whole seconds, truncated; for example, 2500 ms gives 2.
            final long duration = (System.currentTimeMillis() - view.requestStartTime) / 1000L;
            view.requestLog.append("=== END REQUEST ===\n");
            view.requestLog.append(String.format("DURATION:%s\n", String.valueOf(duration)));
            // This block only logs. Any exception in it is swallowed, so the image handling below
            // still runs.
            if (map == null || (map != null && !map.containsKey("vcodeImage"))) {
                if (map != null) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        view.requestLog.append(String.format("KEY:%s\nVALUE:%s", entry.getKey(), entry.getValue()));
                    }
                }
                view.requestLog.append("result is null or no passcodeImage response.");
                view.promptText.setVisibility(View.VISIBLE);
            } else {
                final byte[] imageBytes = (byte[]) map.get("vcodeImage");
                if (imageBytes == null || imageBytes.length <= 0) {
                    view.requestLog.append("image bytes is null or empyt.");
                    view.promptText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
        // With no "vcodeImage" key there is nothing to decode, and the listener is never called.
        if (map == null || !map.containsKey("vcodeImage")) {
            Log.d("GTGJ_PasscodeView", "no passcode source return.");
            return;
        }
        try {
            final Object obj = map.get("vcodeImage");
            if (obj != null && (obj instanceof byte[])) {
                final byte[] bs = (byte[]) obj;
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                if (bitmap == null) {
                    view.requestLog.append("bmp is null");
                    view.promptText.setVisibility(View.VISIBLE);
                } else {
                    // The "vcode" value is passed on only when the image decoded.
                    view.listener.accept(CommonUtils.getMapString(map, "vcode"));
                    view.requestLog.append("bmp is not null");
                    view.captchaImage.setVisibility(View.VISIBLE);
                }
                // Runs on both branches, so a failed decode sets a null bitmap.
                view.captchaImage.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An error while decoding or notifying sends null to the listener.
            view.listener.accept(null);
        }
    }
}
