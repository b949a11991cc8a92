// Stand-in for the Alibaba OpenIM SDK (not served by a registry): customisation hooks with their default answers, no IM service.
package com.alibaba.mobileim.aop;

/** Where a customisation advice is attached; handed to each advice's constructor. */
public class Pointcut {
}
