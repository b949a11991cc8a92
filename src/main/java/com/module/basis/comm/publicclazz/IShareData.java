/*
 * Supplies the link, text and thumbnail that a share action sends.
 */
package com.module.basis.comm.publicclazz;

/**
 * 分享内容
 */
public interface IShareData {
    String getShareUrl();

    String getShareTitle();

    String getShareDescription();

    /**
     * 缩略图地址
     */
    String getShareThumbnail();
}
