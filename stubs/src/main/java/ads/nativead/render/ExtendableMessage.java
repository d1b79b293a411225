// Stand-in for an ads SDK internal that no registry serves under this name: nano protocol buffer message that keeps unknown fields.
package ads.nativead.render;

import java.util.ArrayList;
import java.util.List;

public abstract class ExtendableMessage<M extends ExtendableMessage<M>> extends ProtoMessage {
    /** Each unknown field as its raw bytes, tag included. */
    public List<byte[]> unknownFieldData;

    public boolean storeUnknownField(CodedInputReader reader, int tag) {
        int start = reader.getPosition();
        if (!reader.skipField(tag)) {
            return false;
        }
        if (unknownFieldData == null) {
            unknownFieldData = new ArrayList<>();
        }
        CodedOutputWriter tagWriter = new CodedOutputWriter();
        tagWriter.writeRawVarint(tag);
        byte[] tagBytes = tagWriter.toByteArray();
        byte[] body = reader.getData(start, reader.getPosition() - start);
        byte[] field = new byte[tagBytes.length + body.length];
        System.arraycopy(tagBytes, 0, field, 0, tagBytes.length);
        System.arraycopy(body, 0, field, tagBytes.length, body.length);
        unknownFieldData.add(field);
        return true;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (unknownFieldData != null) {
            for (byte[] field : unknownFieldData) {
                size += field.length;
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputWriter writer) throws InvalidProtocolException {
        if (unknownFieldData != null) {
            for (byte[] field : unknownFieldData) {
                writer.writeRawBytes(field);
            }
        }
    }
}
