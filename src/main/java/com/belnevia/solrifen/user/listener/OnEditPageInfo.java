package com.belnevia.solrifen.user.listener;

import java.util.LinkedHashMap;

/**
 * Pictures were uploaded: the map goes from each local path to its uploaded url, in pick order.
 */
public interface OnEditPageInfo {

    void getImgUrlMap(LinkedHashMap<String, String> imgUrlMap);
}
