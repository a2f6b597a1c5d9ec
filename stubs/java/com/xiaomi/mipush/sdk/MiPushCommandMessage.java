// Stand-in for the Xiaomi push SDK command result (a push service, not rebuilt).
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
    private final String command;
    private final long resultCode;

    MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}";
    }
}
