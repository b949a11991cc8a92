/*
 * Stores the given count through setCount inherited from CountViewBase.
 */
package unnamed;

/**
 * 数量统计
 */
public class CountItemSecond extends CountViewBase {
    public CountItemSecond(int count) {
        setCount(count);
    }

}
