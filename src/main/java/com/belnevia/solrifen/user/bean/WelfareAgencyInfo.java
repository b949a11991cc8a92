/*
 * A batch of WelfareAgencyBean results with a count, description and serverUrl.
 */
package com.belnevia.solrifen.user.bean;

import java.util.List;

public class WelfareAgencyInfo {
    public int count;
    public String desc;
    public String serverUrl;
    public List<WelfareAgencyBean> results;
}
