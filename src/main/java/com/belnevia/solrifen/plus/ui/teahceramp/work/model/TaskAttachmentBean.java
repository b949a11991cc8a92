package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * An attachment of a task: name, type (extension such as doc, xls), size text and url.
 */
public class TaskAttachmentBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String type;
    private String size;
    private String url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
