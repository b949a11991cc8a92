package com.solvelor.hyrun.entity;

/**
 * Weather of the city: text, temperature, air quality and icon.
 */
public class HYRunWeatherEntity {
    private String detail;
    private String tempNow;
    private String airQualityDesc;
    private String iconUrl;

    public String getDetail() {
        return detail;
    }

    public String getTempNow() {
        return tempNow;
    }

    public String getAirQualityDesc() {
        return airQualityDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
