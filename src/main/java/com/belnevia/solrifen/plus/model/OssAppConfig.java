package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * Web app url overrides loaded from the config storage: urls to replace and the white list.
 */
public class OssAppConfig {
    private List<OverrideUrlsEntity> overrideUrls;
    private List<String> whiteList;

    public List<OverrideUrlsEntity> getOverrideUrls() {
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
