package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * Answer of the group-permission check (checkGroupAuth); no field of it is read yet.
 */
public class CheckGroupResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
