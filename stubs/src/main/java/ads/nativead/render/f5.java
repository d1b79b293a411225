// Stand-in for an ads SDK internal that no registry serves under this name: mediation banner listener.
package ads.nativead.render;

import com.google.ads.mediation.AbstractAdViewAdapter;

public interface f5 {
    void at(AbstractAdViewAdapter adapter, h4 errorCode);

    void Ar(AbstractAdViewAdapter adapter);

    void Xe(AbstractAdViewAdapter adapter);
}
