package com.solvelor.hyrun.entity;

/**
 * Token for uploading photos.
 */
public class HYUploadToken {
    private String uploadToken;

    public String getUploadToken() {
        return uploadToken;
    }
}
