/*
 * Wraps a list of AuthUser notices; this class does no sorting, so any order comes from whoever
 * filled the list.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * The authorization notices, pending ones first.
 */
public class QueryAuthNoticeData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<AuthUser> datas;

    public List<AuthUser> getDatas() {
        return datas;
    }
}
