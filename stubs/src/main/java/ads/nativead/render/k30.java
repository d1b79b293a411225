// Stand-in for an ads SDK internal that no registry serves under this name: network response.
package ads.nativead.render;

import java.util.List;
import java.util.Map;

public class k30 {

    public int at;
    public byte[] Tq;
    public Map<String, String> Og;
    public List<Map.Entry<String, String>> W;
}
