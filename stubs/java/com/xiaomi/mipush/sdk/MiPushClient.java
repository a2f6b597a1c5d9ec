// Stand-in for the Xiaomi push SDK client (a push service, not rebuilt): it keeps the
// registration and the aliases in memory; nothing is sent anywhere.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MiPushClient {
    private static String appId;
    private static String appKey;
    private static final Set<String> aliases = new LinkedHashSet<String>();
    private static final List<String> clickedMessages = new ArrayList<String>();

    private MiPushClient() {
    }

    public static synchronized void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<String>(aliases);
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        if (alias != null) {
            aliases.add(alias);
        }
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static synchronized void reportMessageClicked(Context context, String messageId) {
        clickedMessages.add(messageId);
    }
}
