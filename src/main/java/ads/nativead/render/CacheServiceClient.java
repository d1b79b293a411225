package ads.nativead.render;

import android.os.IBinder;

/**
 * Binder proxy for the cache service, passing the binder and the interface descriptor string to
 * its base.
 */
public final class CacheServiceClient extends BinderProxyBase implements CacheService {
    public CacheServiceClient(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.cache.ICacheService");
    }
}
