/*
 * Groups a titled list of MeSettingItem entries into one section.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import java.util.List;

/**
 * @Description: 我们的设置的item
 */
public class MeSetting {
    public String title;
    public List<MeSettingItem> settingItems;
}
