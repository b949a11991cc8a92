package unnamed;

import cn.jzvd.JZUtils;

/** Checks on the data source arrays of the video players. */
public final class ObjectListUtils {

    private ObjectListUtils() {
    }

    /** True when the player's data sources hold the given source (compared by its url). */
    public static boolean contains(Object[] dataSourceObjects, Object dataSource) {
        if (dataSourceObjects == null || dataSource == null) {
            return false;
        }
        return JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, dataSource);
    }

    public static boolean containsDataSource(Object[] dataSourceObjects, Object dataSource) {
        return contains(dataSourceObjects, dataSource);
    }
}
