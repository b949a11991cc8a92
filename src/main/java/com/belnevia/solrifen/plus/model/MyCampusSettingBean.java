package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The campus settings of the school: the page settings, the tabs and the theme.
 */
public class MyCampusSettingBean {
    public MyCampusInfo tenantConfigCampus;
    public List<TabBean> tenantConfigCampusTabs;
    public ThemeBean campusTheme;
}
