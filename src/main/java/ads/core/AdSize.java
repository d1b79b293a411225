/*
 * Wraps one W size value: each constructor builds or takes a W, and toString, equals and hashCode
 * all defer to it, so two AdSize objects are equal exactly when their delegates are equal. Presets
 * are shared static instances.
 */
package ads.core;

import d.d.b.c.a.W;

@Deprecated
public final class AdSize {
    public static final AdSize SIZE_SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize SIZE_320X50 = new AdSize(320, 50);
    public static final AdSize SIZE_300X250 = new AdSize(300, 250);

    public static final AdSize SIZE_468X60 = new AdSize(468, 60);

    public static final AdSize SIZE_728X90 = new AdSize(728, 90);

    public static final AdSize SIZE_160X600 = new AdSize(160, 600);

    public final W delegate;

    public AdSize(int i, int i2) {
        this.delegate = new W(i, i2);
    }

    @Override
    public final String toString() {
        return this.delegate.Og;
    }

    public AdSize(W delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and non-AdSize arguments fail this instanceof test and compare unequal.
        if (!(obj instanceof AdSize)) {
            return false;
        }
        AdSize other = (AdSize) obj;
        return this.delegate.equals(other.delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
