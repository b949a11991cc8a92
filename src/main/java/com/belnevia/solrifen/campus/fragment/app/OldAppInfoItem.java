/*
 * Plain data holder for one app's id, name, OS type, URLs and detail info.
 */
package com.belnevia.solrifen.campus.fragment.app;

public class OldAppInfoItem {
    public String id;
    public String name;
    public String osType;
    public String h5;
    public String installUrl;
    public String openUrl;
    public OldAppInfoItemDetail detailInfo;
}
