/*
 * Stores the given count through setCount inherited from CountViewBase.
 */
package unnamed;

/**
 * 数量统计
 */
public class CountItemFirst  extends CountViewBase{
    public CountItemFirst(int count) {
        setCount(count);
    }
}
