/*
 * Watches for content changes, and on each notification takes a four-digit verification code from
 * the newest inbox SMS whose body contains a fixed keyword. The code is posted as a TextHolder on
 * the default EventBus. Only messages dated after this observer was constructed count. Nothing but
 * the last values read is kept, so a repeated notification for the same message posts the same
 * code again.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.selvavik.hotel.data2.TextHolder;

import java.util.Date;

public final class SmsCodeObserver extends ContentObserver {
    public static final String[]    PROJECTION = new String[] { "_id", "address", "body", "date" };
    private long                    startTime  = 0;
    Context                         context;
    String                          smsBody;
    String                          smsDate;
    String                          verifyCode;
    Cursor                          cursor;

    private SmsCodeObserver(Handler handler) {
        super(handler);
    }

    public SmsCodeObserver(Context context, Handler handler) {
        this(handler);
        this.context = context;
        this.startTime = new Date(System.currentTimeMillis()).getTime();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // Sorting by _id descending puts the newest match first, and only that row is read.
        // Querying the SMS provider needs read-SMS access.
        cursor = context.getContentResolver().query(inboxUri, PROJECTION, "body like ? ", new String[] { "%示例出行%" }, "_id desc");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                smsBody = cursor.getString(cursor.getColumnIndex("body"));
                smsDate = cursor.getString(cursor.getColumnIndex("date"));
                // 只处理注册监听之后收到的短信
                if (Long.parseLong(smsDate) > this.startTime) {
                    LogUtil.logDebug("ReadMessage", "验证短信===============");
                    verifyCode = CommonUtils.regexFind(smsBody, "[0-9]{4}");
                    LogUtil.logDebug("ReadMessage", "验证码===============");
                    if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 4) {
                        TextHolder textHolder = new TextHolder(verifyCode);
                        de.greenrobot.event.EventBus.getDefault().post(textHolder);
                    }
                }
            }
            cursor.close();
        }
    }
}
