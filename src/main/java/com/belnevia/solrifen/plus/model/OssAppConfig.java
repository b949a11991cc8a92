package com.belnevia.solrifen.plus.model;

import java.util.List;

public class OssAppConfig {
    private List<OssAppConfig.OverrideUrlsEntity> overrideUrls;
    private List<String> whiteList;

    public List<OssAppConfig.OverrideUrlsEntity> getOverrideUrls() {
        return overrideUrls;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public static class OverrideUrlsEntity {
        private String originUrl;
        private String descUrl;

        public String getOriginUrl() {
            return originUrl;
        }

        public String getDescUrl() {
            return descUrl;
        }
    }
}
