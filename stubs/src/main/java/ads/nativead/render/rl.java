// Stand-in for an ads SDK internal that no registry serves under this name: protobuf byte string.
package ads.nativead.render;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class rl {

    public static final rl Og = new rl(new byte[0]);

    private final byte[] bytes;

    private rl(byte[] bytes) {
        this.bytes = bytes;
    }

    public static rl at(String text) {
        return new rl(text.getBytes(StandardCharsets.UTF_8));
    }

    public static rl at(byte[] data, int offset, int length) {
        return new rl(Arrays.copyOfRange(data, offset, offset + length));
    }

    public int size() {
        return bytes.length;
    }

    public byte Og(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof rl && Arrays.equals(bytes, ((rl) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
