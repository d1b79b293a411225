// Stand-in for an ads SDK internal that no registry serves under this name: ad listener.
package d.d.b.c.a.g;

import ads.nativead.render.h4;

public interface at {
    void at(h4 errorCode);

    void at();

    void Tq();
}
