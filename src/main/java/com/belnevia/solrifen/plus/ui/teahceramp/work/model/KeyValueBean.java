package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A key/value line of a task; url, when set, opens on tap.
 */
public class KeyValueBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;
    private String url;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
