// Stand-in for an ads SDK internal that no registry serves under this name: cache entry.
package ads.nativead.render;

import java.util.List;
import java.util.Map;

public class rr {

    public byte[] at;
    public String Tq;
    public long Ar;
    public long LC;
    public long Og;
    public long W;
    public Map<String, String> Xe;
    public List<Map.Entry<String, String>> Bo;
}
