// Stand-in for the ads SDK's protobuf field-size helper (not served under this name): sizes of tag + varint.
package sdk.platform.base.core.ads.internal;

public final class FieldSizes {

    private FieldSizes() {
    }

    public static int computeIntSize(int field, int value) {
        return varintSize(field << 3) + (value >= 0 ? varintSize(value) : 10);
    }

    public static int computeLongSize(int field, long value) {
        return varintSize(field << 3) + varintSize(value);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
