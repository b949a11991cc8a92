package unnamed;

/** Event carrying a count of work items for a tab badge. */
public class CountViewBase {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
