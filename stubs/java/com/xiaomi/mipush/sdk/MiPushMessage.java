// Stand-in for the Xiaomi push SDK message (a push service, not rebuilt): a pass-through
// message built from the extras of the broadcast that delivers it.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private final String messageId;
    private final String title;
    private final String description;
    private final String content;
    private final boolean notified;
    private final Map<String, String> extra = new HashMap<String, String>();

    MiPushMessage(Bundle b) {
        messageId = b.getString("messageId");
        title = b.getString("title");
        description = b.getString("description");
        content = b.getString("content");
        notified = b.getBoolean("notified");
        Bundle e = b.getBundle("extra");
        if (e != null) {
            for (String key : e.keySet()) {
                extra.put(key, e.getString(key));
            }
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
