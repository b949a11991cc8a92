package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MyCampusSettingBean {
    public String tenantConfigCampus;
    public String tenantConfigCampusTabs;
    public String campusTheme;
}
