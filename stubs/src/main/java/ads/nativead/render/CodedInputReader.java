// Stand-in for an ads SDK internal that no registry serves under this name: protocol buffer reader.
package ads.nativead.render;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CodedInputReader {
    private final byte[] data;
    private int position;
    private int limit;
    public int lastTag;

    public CodedInputReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** The next tag, or 0 at the end of the input. */
    public int readTag() {
        lastTag = position >= limit ? 0 : readInt32();
        return lastTag;
    }

    public int readInt32() {
        return (int) readVarint64();
    }

    private long readVarint64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position >= limit) {
                throw new IllegalStateException("truncated message");
            }
            byte b = data[position++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalStateException("malformed varint");
    }

    public byte[] readBytes() {
        int length = readInt32();
        if (length < 0 || position + length > limit) {
            throw new IllegalStateException("truncated message");
        }
        byte[] bytes = Arrays.copyOfRange(data, position, position + length);
        position += length;
        return bytes;
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    public void readMessage(ProtoMessage message) {
        int length = readInt32();
        int oldLimit = limit;
        limit = position + length;
        message.mergeFrom(this);
        position = limit;
        limit = oldLimit;
    }

    public int getPosition() {
        return position;
    }

    public void rewindToPositionAndTag(int position, int tag) {
        this.position = position;
        this.lastTag = tag;
    }

    byte[] getData(int start, int length) {
        return Arrays.copyOfRange(data, start, start + length);
    }

    /** Skips the field's value; false for an end-group tag or an unknown wire type. */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readVarint64();
                return true;
            case 1:
                position += 8;
                return true;
            case 2:
                readBytes();
                return true;
            case 5:
                position += 4;
                return true;
            default:
                return false;
        }
    }
}
