// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom, CustomViewConversation, SHOP, AMPTribe, unknow
}
