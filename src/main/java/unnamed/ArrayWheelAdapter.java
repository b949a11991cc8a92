package unnamed;

import java.util.ArrayList;

/**
 * Wheel items from a list, as LinkedOptionsWheel fills its three wheels; the second argument is the
 * longest item length the wheel makes room for (more levels, narrower wheels).
 */
public class ArrayWheelAdapter<T> extends com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(ArrayList<T> items) {
        super(items);
    }

    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        super(items, length);
    }
}
