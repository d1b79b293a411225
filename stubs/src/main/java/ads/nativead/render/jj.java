// Stand-in for an ads SDK internal that no registry serves under this name: keyset.
package ads.nativead.render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class jj {

    public static class Tq {
        private final cj data;

        public Tq(cj data) {
            this.data = data;
        }

        public cj lB() {
            return data;
        }
    }

    private final List<Tq> keys;

    private jj(List<Tq> keys) {
        this.keys = keys;
    }

    /** Reads one byte per key: the key material type's ordinal. */
    public static jj at(byte[] serialized) throws cn {
        if (serialized == null) {
            throw cn.Tq();
        }
        List<Tq> keys = new ArrayList<Tq>();
        cj.Tq[] types = cj.Tq.values();
        for (byte b : serialized) {
            if (b < 0 || b >= types.length) {
                throw cn.LC();
            }
            keys.add(new Tq(new cj(types[b])));
        }
        return new jj(keys);
    }

    public List<Tq> lB() {
        return Collections.unmodifiableList(keys);
    }

    public int Eo() {
        return keys.size();
    }
}
