// Stand-in for an ads SDK internal that no registry serves under this name: ad cache service.
package ads.nativead.render;

import android.os.IInterface;

public interface CacheService extends IInterface {
}
