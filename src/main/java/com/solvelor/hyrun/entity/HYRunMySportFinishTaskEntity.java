/*
 * Holds one page of finished tasks, which Gson fills from the data of getFinishedTasks;
 * hasNextPage tells whether a later pageNum can be asked for.
 */
package com.solvelor.hyrun.entity;

import java.util.List;

/**
 * One page of my finished tasks.
 */
public class HYRunMySportFinishTaskEntity {
    private List<HYRunMySportTaskEntity> list;
    private boolean hasNextPage;

    public List<HYRunMySportTaskEntity> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
