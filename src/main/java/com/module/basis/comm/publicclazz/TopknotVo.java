/*
 * Serializable bean for one avatar ornament: its identity, display images, point cost, the owned
 * and worn flags, and a local list-selection index; each field is reached only through its plain
 * getter and setter.
 */
package com.module.basis.comm.publicclazz;

import java.io.Serializable;

/**
 * 头饰（头像挂件）
 */
public class TopknotVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written earlier readable after field changes that
     * Java serialization treats as compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String icon;
    /**
     * 列表中头饰的背景图
     */
    private String backgroundImg;
    /**
     * 兑换所需积分
     */
    private int cost;
    /**
     * 是否已拥有
     */
    private boolean bought;
    /**
     * 是否正在佩戴
     */
    private boolean swear;
    /**
     * 列表中的选中状态，大于0为选中（仅本地使用）
     */
    private int selectedPosition = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isSwear() {
        return swear;
    }

    public void setSwear(boolean swear) {
        this.swear = swear;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Values above 0 mark the item as selected in a list; the default -1 leaves a newly built item
     * unselected.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
