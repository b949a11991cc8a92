/*
 * Plain data holder for a city entry: display name, city name and college code.
 */
package com.belnevia.solrifen.campus.activity.chooseSchool;

public class CityInfo {

    public String name;
    public String cityName;
    public int collegeCode;

    public CityInfo(){}

    public CityInfo(String cityName) {
        super();
        this.cityName = cityName;
    }
}
