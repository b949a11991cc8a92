// Stand-in for the MiPush SDK (not served by a registry): no push service, so no broadcast ever arrives.
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

/** The answer to a command (register, set alias ...): command, result code and arguments. */
public class MiPushCommandMessage {
    private String command;
    private long resultCode;
    private final List<String> commandArguments = new ArrayList<>();

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
