// Stand-in for an ads SDK internal that no registry serves under this name: protobuf int list.
package ads.nativead.render;

import java.util.AbstractList;
import java.util.Arrays;

public class xm extends AbstractList<Integer> implements bn<Integer> {

    private int[] values = new int[10];
    public int W;

    public void at(int index, int value) {
        if (W == values.length) {
            values = Arrays.copyOf(values, W * 2 + 1);
        }
        System.arraycopy(values, index, values, index + 1, W - index);
        values[index] = value;
        W++;
        modCount++;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= W) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return values[index];
    }

    @Override
    public int size() {
        return W;
    }
}
