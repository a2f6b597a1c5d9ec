/*
 * EditText that, while pasteCallback is set, refuses a paste whose clipboard text looks like an
 * image file path. On the paste action the clipboard text is checked. If it names a file that
 * exists, or ends in a PNG, JPG or JPEG extension compared without regard to case, the action is
 * consumed and nothing is inserted. Every other menu action, and every paste while pasteCallback
 * is null, goes to the superclass.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.File;

public class ImgPasteableEditText extends EditText {
    private TagMarkerA pasteCallback;

    public ImgPasteableEditText(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public ImgPasteableEditText(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public ImgPasteableEditText(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (pasteCallback != null) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (id == android.R.id.paste) {
                String content = clip.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Any existing file counts here, not only an image.
                    boolean isImg = new File(content).exists();

                    // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the
                    // whole string is compared, so clipboard text "png" alone also blocks the
                    // paste.
                    String sub = content.substring(content.lastIndexOf(".") + 1);
                    for (String ext : imageExtensions) {
                        if (sub.equalsIgnoreCase(ext))
                            isImg = true;
                    }

                    // swallow the paste when the clipboard holds an image path
                    if (isImg) {
                        return true;
                    }
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }

    private static final String[] imageExtensions = { "PNG", "JPG", "JPEG" };
}
