// Stand-in for an ads SDK internal that no registry serves under this name: protobuf list.
package ads.nativead.render;

import java.util.List;

public interface bn<E> extends List<E> {
}
