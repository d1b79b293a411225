// Stand-in for an ads SDK internal that no registry serves under this name: protobuf unknown field set.
package ads.nativead.render;

import java.util.Arrays;

public final class gp {

    public int at;
    public int[] Tq = new int[8];
    public Object[] Og = new Object[8];

    public static gp Tq() {
        return new gp();
    }

    public void at(int tag, Object value) {
        if (at == Tq.length) {
            Tq = Arrays.copyOf(Tq, at * 2);
            Og = Arrays.copyOf(Og, at * 2);
        }
        Tq[at] = tag;
        Og[at] = value;
        at++;
    }
}
