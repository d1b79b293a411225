// Stand-in for an ads SDK internal that no registry serves under this name: ad request parcel.
package ads.nativead.render;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

public class ly {

    public long Og;
    public Bundle A6;
    public int LC;
    public List<String> Ar;
    public Location qA;
}
