// Stand-in for an ads SDK internal that no registry serves under this name: generated protobuf message with its builder.
package ads.nativead.render;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;

public abstract class wm implements co {

    public gp zzdtt;

    public static Object at(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (Exception e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        }
    }

    public abstract Object at(int method, Object first, Object second);

    @Override
    public co LC() {
        return (co) at(6, null, null);
    }

    public static class at {
        public wm Og;
        private boolean built;

        public at(wm instance) {
            Og = instance;
        }

        public void BR() {
            if (built) {
                wm copy = (wm) Og.at(4, null, null);
                copy.zzdtt = Og.zzdtt;
                Og.at(1, copy, null);
                Og = copy;
                built = false;
            }
        }

        public wm lB() {
            built = true;
            return Og;
        }
    }

    public abstract static class Og extends wm {
        public Tq zzdtz = new Tq();
    }

    public static final class Tq {
        public Iterator<?> Og() {
            return Collections.emptyIterator();
        }
    }
}
