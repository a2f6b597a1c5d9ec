/*
 * Builds toasts with the custom mytoast_view layout and keeps the latest in a static field,
 * cancelling the previous one before each new toast so only the newest stays on screen. Every show
 * and makeText path goes through makeToast; showErrorToast picks the server message before the
 * exception text.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

public final class ToastUtil {
    /**
     * 0 and 1 match the Toast short and long duration values.
     */
    public static int lengthShort = 0;
    public static int lengthLong = 1;
    public static int delayMillis = 500;
    /** The style of a toast that reports an error. */
    public static int errorStyle = 1;
    /** The kinds of message the older screens name; both show the same toast. */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_ERROR = 1;

    /**
     * Shared across callers; only makeToast writes it, and cancelToast reads it.
     */
    static Toast currentToast;

    public static ToastHolder makeToast(Context context, CharSequence errorContent, int duration) {
        if (currentToast != null) {
            try {
                currentToast.cancel();
            } catch (Exception e) {

            }
        }

        // The previous toast is already cancelled, so empty text clears the screen and returns a
        // holder whose show does nothing.
        if (TextUtils.isEmpty(errorContent)) {
            return new ToastHolder(null);
        }


        // Built from the application context with empty text; the inflated layout then replaces
        // the default view.
        Toast toast = Toast.makeText(InnmallApp.getInstance(),"", duration);

        View layout = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mytoast_view, null);

        TextView text11 = (TextView) layout.findViewById(R.id.text);
        text11.setText(errorContent);

        toast.setView(layout);
        currentToast = toast;

        return new ToastHolder(toast);
    }

    public static ToastHolder makeText(Context context, CharSequence text, int duration) {
        return makeToast(context, text, duration);
    }

    public static ToastHolder makeText(Context context, CharSequence text) {
        return makeToast(context, text, lengthShort);
    }

    /**
     * @param context
     *            上下文(context)
     * @param text
     *            要显示的文字(To display the text)
     */
    public static void showToast(Context context, String text) {
        makeToast(context, (TextUtils.isEmpty(text)) ? "" : text, lengthShort).show();
    }

    /**
     * @param context
     *            上下文(context)
     * @param model
     *            服务端返回的数据
     * @param ex
     *            请求中的异常
     */
    public static void showErrorToast(Context context, BaseModel model, Exception ex) {
        // A non-null model wins even if its message is empty, which showToast then turns into a
        // holder that shows nothing.
        showToast(context, model != null ? model.getMsg() : ExceptionHandler.handleException(context, ex, ""));
    }

    public static void cancelToast() {
        if (currentToast != null) {
            try {
                currentToast.cancel();
            } catch (Exception e) {

            }
        }
    }

    public static ToastHolder showResToast(Context ctx, int id) {
        return ToastUtil.makeToast(ctx, ctx.getString(R.string.no_dial_support), id);
    }
}
