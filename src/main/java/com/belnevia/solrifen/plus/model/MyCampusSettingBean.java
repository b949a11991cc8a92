package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MyCampusSettingBean {
    public MyCampusInfo tenantConfigCampus;
    public List<TabBean> tenantConfigCampusTabs;
    public ThemeBean campusTheme;
}
