/*
 * An EditText that, once enableGrouping has been called, rewrites each change into four-character
 * groups separated by single spaces and moves the cursor to match. It can also show a masked
 * string while holding the real value: setPlainText stores the value, and getPlainText returns it,
 * or the visible text, with spaces removed. onTextChanged clears that stored value on every
 * change.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selvavik.hotel.webhacker.WebUtils;

/**
 * 加密输入区域，可开启4个一组的分组显示
 */
public class EncryptEditText extends EditText {

    public EncryptEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EncryptEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EncryptEditText(Context context) {
        super(context);
    }

    /**
     * 是否开启分组
     */
    int groupingEnabled;

    /**
     * 开启4个一组的分组
     */
    public final void enableGrouping() {
        groupingEnabled = 1;
    }

    String plainText;

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // Every text change, including the setText calls made in this class, discards the stored
        // real value.
        plainText = "";
        if (getText().toString() != null) {
            String tempStr = getText().toString();
            // When the visible text contains "**" and the change shortened it, the whole field is
            // cleared instead of removing one character.
            if (!TextUtils.isEmpty(tempStr) && tempStr.contains("**")) {
                if (s != null && lengthAfter < lengthBefore) {
                    setText("");
                    return;
                }
            }
        }
        // Text of four or fewer characters is never regrouped.
        if (groupingEnabled == 1 && s != null && getText().length() > 4) {
            // If the text already has the shape "xxxx xxxx xx", the result is not empty and
            // nothing is rewritten; the rebuilt text below has that shape, so the setText call
            // that follows does not rewrite it again.
            String subS = WebUtils.findFirst(s.toString(), "^([^\\s]{4}\\s)+[^\\s]{1,4}$");
            if (TextUtils.isEmpty(subS)) {
                StringBuilder sb = new StringBuilder();// 用于存放一次转换后的新字符串
                int offset = 0;
                int length_actual = 0;
                // All spaces are removed and a space is added after every fourth kept character;
                // offset records the net spaces added before position start + lengthAfter −
                // lengthBefore.
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c == (char) 0x20) {// 空格符
                        if (i < start + lengthAfter - lengthBefore) {
                            offset -= 1;
                        }
                        continue;
                    }
                    sb.append(c);
                    length_actual++;
                    if (length_actual % 4 == 0) {
                        sb.append(" ");
                        if (i < start + lengthAfter - lengthBefore) {
                            offset++;
                        }
                    }
                }
                // The space added after a final full group is removed, so the text never ends in a
                // separator.
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) == (char) 0x20) {
                    if (sb.length() < start + lengthAfter - lengthBefore) {
                        offset--;
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                setText(sb);
                if (sb.length() > 0) {
                    // 光标位置限制在文本范围内
                    int selectIndex = Math.max(0, Math.min(start + lengthAfter - lengthBefore + (lengthAfter > lengthBefore ? 0 : 1) + offset, sb.length()));
                    setSelection(selectIndex);
                }
            }
        }
    }

    /**
     * 设置不需要分组的场景下的实际text, 以及使用中的暗文
     * @param plainText 实际文本
     * @param secretText 显示的暗文
     */
    public final void setPlainText(String plainText, String secretText) {
        // setText runs onTextChanged, which empties plainText, so the real value has to be
        // assigned afterwards or it would be lost.
        setText(secretText);
        this.plainText = plainText;
    }

    /**
     * 获取输入框中去掉空格后的内容
     */
    public final String getPlainText() {
        String src;
        if (TextUtils.isEmpty(this.plainText)) {
            src = getText().toString();
        } else {
            src = this.plainText;
        }
        // Falls back to the visible text when no real value is stored, and removes every space in
        // either case.
        return src.replace(" ", "");
    }
}
