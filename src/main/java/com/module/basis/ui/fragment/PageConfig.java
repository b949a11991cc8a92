/*
 * Holds a page's index, tag and title. Only the title can change after construction, and
 * BaseListFragment's title bar falls back to it.
 */
package com.module.basis.ui.fragment;

/**
 * 页面配置：编号、标记、标题
 */
public class PageConfig {
    private int index;
    private String tag;
    private String title;

    public PageConfig(int index, String tag, String title) {
        this.index = index;
        this.tag = tag;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only mutator; index and tag stay as they were given to the constructor.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
