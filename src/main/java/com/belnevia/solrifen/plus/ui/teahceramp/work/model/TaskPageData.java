/*
 * Holds one page of TaskInfo rows and a totalSize count; the count is kept as given, not computed
 * from the rows list.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of tasks.
 */
public class TaskPageData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<TaskInfo> rows;
    private int totalSize;

    public List<TaskInfo> getRows() {
        return rows;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
