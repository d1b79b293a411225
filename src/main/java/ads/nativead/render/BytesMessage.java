/*
 * Protocol-buffer-style message holding an optional int32 field 1 and two optional bytes fields 2
 * and 3, with unknown fields kept by the extendable base. Parsing, size computation and writing
 * all treat a null field as absent, and writing and sizing include the base's unknown fields.
 */
package ads.nativead.render;

import util.helpers.DebugLog;

public final class BytesMessage extends ExtendableMessage<BytesMessage> {
    public Integer version = null;
    public byte[] payload = null;

    public byte[] extra = null;

    @Override
    public final ProtoMessage mergeFrom(CodedInputReader codedInputReader) {
        // Each tag packs the field number and wire type as (number << 3) | type: 8 is field 1 as a
        // varint, 18 is field 2 and 26 is field 3, both length-delimited; a tag of 0 ends the
        // input.
        while (true) {
            int tag = codedInputReader.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.version = Integer.valueOf(codedInputReader.readInt32());
                } else if (tag == 18) {
                    this.payload = codedInputReader.readBytes();
                } else if (tag != 26) {
                    // Any other tag goes to the base; a false result stops parsing and returns the
                    // partly filled message.
                    if (!super.storeUnknownField(codedInputReader, tag)) {
                        break;
                    }
                } else {
                    this.extra = codedInputReader.readBytes();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public BytesMessage() {
        // A cached size of -1 means the serialized size has not been computed yet.
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final int getSerializedSize() {
        int size = super.getSerializedSize();
        Integer num = this.version;
        if (num != null) {
            size = DebugLog.intFieldSizePlus(num, 1, size);
        }
        byte[] payloadBytes = this.payload;
        if (payloadBytes != null) {
            size += CodedOutputWriter.computeBytesSize(2, payloadBytes);
        }
        byte[] extraBytes = this.extra;
        return extraBytes != null ? size + CodedOutputWriter.computeBytesSize(3, extraBytes) : size;
    }

    @Override
    public final void writeTo(CodedOutputWriter codedOutputWriter) throws InvalidProtocolException {
        Integer num = this.version;
        if (num != null) {
            codedOutputWriter.writeInt32(1, num.intValue());
        }
        byte[] payloadBytes = this.payload;
        if (payloadBytes != null) {
            codedOutputWriter.writeBytes(2, payloadBytes);
        }
        byte[] extraBytes = this.extra;
        if (extraBytes != null) {
            codedOutputWriter.writeBytes(3, extraBytes);
        }
        // The base's unknown fields are written after the three known fields.
        super.writeTo(codedOutputWriter);
    }
}
