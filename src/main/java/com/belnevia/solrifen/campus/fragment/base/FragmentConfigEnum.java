/*
 * Registry of pages in which each constant ties a numeric index, a string tag, a display title and
 * the fragment class to build. getFragmentConfigEnum maps an index back to its constant.
 * createPageConfig copies the four values into a FragmentPageConfig, and FragmentFactory
 * instantiates getClazz. The setters change the shared constant itself, so any change is seen by
 * every later caller for the rest of the process.
 */
package com.belnevia.solrifen.campus.fragment.base;

import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.belnevia.solrifen.campus.android.fragment.AndroidHomeFragment;
import com.belnevia.solrifen.campus.android.fragment.CircleFragment;
import com.belnevia.solrifen.campus.android.fragment.FindFragment;
import com.belnevia.solrifen.campus.android.fragment.FindSchoolmateFragment;
import com.belnevia.solrifen.campus.android.fragment.FollowListFragment;
import com.belnevia.solrifen.campus.android.fragment.FreshDetailFragment;
import com.belnevia.solrifen.campus.android.fragment.MeFragment;
import com.belnevia.solrifen.campus.android.fragment.PublishFreshFragment;
import com.belnevia.solrifen.campus.android.fragment.SchoolNumberLoginFragment;
import com.belnevia.solrifen.campus.android.fragment.UserIndexPageFragment;
import com.belnevia.solrifen.campus.fragment.app.AppMessageListFragment;
import com.belnevia.solrifen.campus.fragment.app.HomeFragment;
import com.belnevia.solrifen.campus.fragment.app.HomeNativeFragment;
import com.belnevia.solrifen.campus.fragment.app.IMFragment;
import com.belnevia.solrifen.campus.fragment.app.SettingFragment;

/**
 * Fragment和其他页面的“基础信息配置类” 【公共类】
 */

public enum FragmentConfigEnum {


    /**
     * Indices are matched by getFragmentConfigEnum; if two constants shared an index, the one
     * declared first would win.
     */
    home(1, "home", "主页", HomeFragment.class),
    im(2, "im", "信息", IMFragment.class),
    appinfo_message(3, "appinfo_message", "应用消息列表", AppMessageListFragment.class),
    setting(4, "setting", "设置", SettingFragment.class),

    android_home(5, "android_home", "主页", AndroidHomeFragment.class),
    /**
     * Index 6 is not used by any constant, so getFragmentConfigEnum(6) returns null.
     */
    find(7, "find", "主页", FindFragment.class),
    me(8, "me", "我", MeFragment.class),
    publish_fresh(9, "publish_fresh", "发布新鲜事", PublishFreshFragment.class),
    user_index_page(10, "user_index_page", "个人主页", UserIndexPageFragment.class),
    follow(11, "follow", "关注", FollowListFragment.class),
    circle(12, "circle", "圈子", CircleFragment.class),
    find_schoolmate(13, "find_schoolmate", "找同学", FindSchoolmateFragment.class),

    fresh_detail(14, "fresh_detail", "详情", FreshDetailFragment.class),
    school_number_login(15, "school_number_login", "校园号", SchoolNumberLoginFragment.class),
    home_native(16, "home_native", "主页", HomeNativeFragment.class),
    ;


    private int index;

    private String tag;

    private String title;

    /**
     * Raw Class; FragmentFactory needs it to be a BaseFragment subclass with an accessible
     * no-argument constructor.
     */
    private Class clazz;

    FragmentConfigEnum(int index, String tag, String title, Class clazz) {
        this.index = index;
        this.tag = tag;
        this.title = title;
        this.clazz = clazz;
    }

    /**
     * Linear scan over values() in declaration order. For example, index 3 returns
     * appinfo_message, while 0, 6 or 17 return null, so callers must handle null.
     */
    public static FragmentConfigEnum getFragmentConfigEnum(int index) {
        FragmentConfigEnum re = null;
        FragmentConfigEnum[] fces = values();
        for (FragmentConfigEnum fce : fces) {
            if (fce.getIndex() == index) {
                re = fce;
                break;
            }
        }
        return re;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class getClazz() {
        return clazz;
    }

    /**
     * Unlike the other setters it returns this, so the call can be chained on the constant.
     */
    public FragmentConfigEnum setClazz(Class clazz) {
        this.clazz = clazz;
        return this;
    }

    public static FragmentPageConfig createPageConfig(FragmentConfigEnum page){
        // Reads the fields directly, so any values replaced through the setters are carried into
        // the new config.
        return new FragmentPageConfig(page.index, page.tag, page.title, page.clazz);
    }

}
