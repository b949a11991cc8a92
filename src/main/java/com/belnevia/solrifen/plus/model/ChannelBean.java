package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ChannelBean {
    public String name;
    public String channelId;
}
