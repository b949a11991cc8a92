/*
 * Holds a page of Dept matches with totalSize and pageSize; no accessor methods are declared for
 * these private fields.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of department search results.
 */
public class SearchDeptData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Dept> datas;
    private int totalSize;
    private int pageSize;
}
