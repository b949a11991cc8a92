// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.conversation;

/** A chat message; its text content. */
public interface YWMessage {
    String getContent();
}
