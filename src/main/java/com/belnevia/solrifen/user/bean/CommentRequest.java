package com.belnevia.solrifen.user.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of a comment or reply request. Only the ids that are set are sent: a new comment names the post (freshId), a reply names the comment (commentId).
 */
public class CommentRequest {
    private String freshId;
    private String commentId;
    private String content;
    private String imgUrls;
    private String mediaId;

    /**
     * Comment on a note (objectId is the note) or, with replyFlag, a reply to a comment (objectId is
     * the comment).
     */
    public CommentRequest(String objectId, String content, String imgUrls, boolean replyFlag) {
        if (replyFlag) {
            this.commentId = objectId;
        } else {
            this.freshId = objectId;
        }
        this.content = content;
        this.imgUrls = imgUrls;
    }

    public CommentRequest(String freshId, String commentId, String content, String imgUrls, String mediaId) {
        this.freshId = freshId;
        this.commentId = commentId;
        this.content = content;
        this.imgUrls = imgUrls;
        this.mediaId = mediaId;
    }

    /**
     * The request as form map; empty values are left out.
     */
    public Map<String, String> getCommentMap() {
        Map<String, String> map = new HashMap<>();
        putIfNotEmpty(map, "freshId", freshId);
        putIfNotEmpty(map, "commentId", commentId);
        putIfNotEmpty(map, "content", content);
        putIfNotEmpty(map, "imgUrls", imgUrls);
        putIfNotEmpty(map, "mediaId", mediaId);
        return map;
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
