// Stand-in for an ads SDK internal that no registry serves under this name: protocol buffer writer.
package ads.nativead.render;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class CodedOutputWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public static int computeRawVarintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeBytesSize(int field, byte[] value) {
        return computeRawVarintSize(field << 3) + computeRawVarintSize(value.length) + value.length;
    }

    public static int computeStringSize(int field, String value) {
        return computeBytesSize(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public static int computeMessageSize(int field, ProtoMessage message) {
        int size = message.getSerializedSize();
        return computeRawVarintSize(field << 3) + computeRawVarintSize(size) + size;
    }

    public void writeRawVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeRawBytes(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    public void writeInt32(int field, int value) {
        writeRawVarint(field << 3);
        writeRawVarint(value);
    }

    public void writeBytes(int field, byte[] value) {
        writeRawVarint(field << 3 | 2);
        writeRawVarint(value.length);
        writeRawBytes(value);
    }

    public void writeString(int field, String value) {
        writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeMessage(int field, ProtoMessage message) throws InvalidProtocolException {
        writeRawVarint(field << 3 | 2);
        writeRawVarint(message.getSerializedSize());
        message.writeTo(this);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
