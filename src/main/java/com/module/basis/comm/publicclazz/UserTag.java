/*
 * Serializable user tag, such as a post or honour, with id, name, category name and a colour given
 * as hex without the hash.
 */
package com.module.basis.comm.publicclazz;

import java.io.Serializable;

/**
 * 用户标签（如职务、荣誉）
 */
public class UserTag implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    /**
     * 标签名
     */
    public String name;
    /**
     * 标签分类名，例如 "职务"
     */
    public String tagCategoryName;
    /**
     * 标签色值（不带#的十六进制）
     */
    public String tagTone;
}
