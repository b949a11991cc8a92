/*
 * Plain holder for a group's details as public fields; the booleans default to false and the two
 * id lists stay null until assigned.
 */
package com.belnevia.solrifen.plus.model;

import java.util.ArrayList;

public class TribeInfo {

    public String tribeId;
    public String tribeName;
    public String memberCount;
    public String notice;
    public String tribeType;
    public String icon;
    public boolean ownerHide;
    public boolean isJoined;
    public String tenantId;
    public boolean canRetreat;
    public boolean canInvite;
    public ArrayList<String> hostIds;
    public ArrayList<String> managerIds;

}
