package com.belnevia.solrifen.plus.model;

/**
 * The campus page settings of the school. showCampusPoster 1 shows the poster.
 */
public class MyCampusInfo {
    public int showInfoTopic;
    public int showCampusPoster;
}
