package com.belnevia.solrifen.campus.activity.chooseSchool;

import java.util.List;

/**
 * A city of the /v3/college/list answer (BizProtocol.readCityInfo) with its colleges; each
 * college is a CityInfo (name, collegeCode, cityName).
 */
public class CollegeInfo {

    public String cityName;

    public List<CityInfo> colleges;
}
