/*
 * Pairs an int icon with a title, both set once by the constructor.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * @Description: 空页面配置
 */
public class EmptyPageConfig {

    public int icon;
    public String title;
    public EmptyPageConfig(int icon,String title){
        this.icon=icon;
        this.title=title;
    }

}
