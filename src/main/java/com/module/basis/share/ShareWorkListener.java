/*
 * Contract between the share tiles and their host: the host supplies the share data, which tiles
 * read when clicked, and is told to close after each share attempt.
 */
package com.module.basis.share;

/**
 * 分享事件
 */
public interface ShareWorkListener {

    /** 分享之后的操作事件*/
    void dismiss();

    /**
     * @return 是否允许分享
     */
    boolean isShared();

    /** 分享数据 */
    String getShareUrl();
    String getThumbnail();
    String getTitle();
    String getDescription();
}
