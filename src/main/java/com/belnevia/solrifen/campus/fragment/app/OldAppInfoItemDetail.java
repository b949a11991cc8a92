/*
 * Plain data holder for an app's version name, version code and size.
 */
package com.belnevia.solrifen.campus.fragment.app;

public class OldAppInfoItemDetail {
    public String version;
    public int versionCode;
    public long size;

}
