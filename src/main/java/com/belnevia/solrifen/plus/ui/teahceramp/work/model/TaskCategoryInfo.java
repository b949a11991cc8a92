/*
 * Groups the tasks a search found in one category: its code, display name, a total count, a
 * more-results flag and the task list.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.List;

/**
 * Tasks of one category (category code as a string) found by a search.
 */
public class TaskCategoryInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String category;
    private String categoryName;
    /**
     * Stored apart from tasks; nothing here keeps it equal to the list's size.
     */
    private int totalSize;
    private boolean hasMore;
    private List<TaskInfo> tasks;

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<TaskInfo> getTasks() {
        return tasks;
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
