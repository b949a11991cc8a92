package com.belnevia.solrifen.plus.model;

/**
 * A news channel tab of the school news page.
 */
public class ChannelBean {
    public String name;
    public String channelId;
}
