package com.belnevia.solrifen.campus.activity.chooseSchool;

/**
 * A college of the /v3/college/list answer (BizProtocol.readCityInfo); no field of it is read yet.
 */
public class CollegeInfo {
}
