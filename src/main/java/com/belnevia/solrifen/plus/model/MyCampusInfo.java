package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MyCampusInfo {
    public int showInfoTopic;
    public int showCampusPoster;
}
