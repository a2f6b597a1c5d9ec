package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages outside the app.
 */
public final class BrowserUtil {

    private BrowserUtil() {
    }

    /** Opens the URL in the browser; does nothing when no app can show it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("BrowserUtil", e.toString());
        }
    }
}
