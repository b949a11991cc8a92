package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A user who read a notice.
 */
public class UserSimpleBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userName;

    public String getUserName() {
        return userName;
    }
}
