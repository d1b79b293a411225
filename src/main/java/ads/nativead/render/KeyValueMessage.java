/*
 * Protocol-buffer-style message with an optional string field 1, an optional enum-valued int32
 * field 2 and an optional nested message field 3. Parsing checks the enum value and keeps a
 * rejected value as an unknown field instead of dropping it. Sizing and writing skip null fields
 * and then add the base's unknown fields. A shared zero-length array is created lazily for callers
 * that need an empty array of this type.
 */
package ads.nativead.render;

import elva.util.CommonUtil;
import util.helpers.DebugLog;

public final class KeyValueMessage extends ExtendableMessage<KeyValueMessage> {
    /**
     * Volatile, so a thread that sees a non-null value in emptyArray also sees the fully
     * constructed array.
     */
    public static volatile KeyValueMessage[] cachedArray = null;
    public String name = null;
    public Integer type = null;
    public NestedMessage extraData = null;

    @Override
    public final ProtoMessage mergeFrom(CodedInputReader codedInputReader) {
        while (true) {
            int tag = codedInputReader.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.name = codedInputReader.readString();
            } else if (tag == 16) {
                // The position is saved before the varint is read so the reader can be rewound if
                // the value is rejected.
                int position = codedInputReader.getPosition();
                try {
                    int value = codedInputReader.readInt32();
                    // If this throws IllegalArgumentException, type keeps its previous value and
                    // the catch block takes over.
                    CommonUtil.checkEnumValue(value);
                    this.type = Integer.valueOf(value);
                } catch (IllegalArgumentException unused) {
                    // Unknown enum value: keep it as an unknown field instead.
                    codedInputReader.rewindToPositionAndTag(position, codedInputReader.lastTag);
                    storeUnknownField(codedInputReader, tag);
                }
            } else if (tag == 26) {
                // An existing nested message is reused, so a repeated field 3 is read into the
                // same object instead of replacing it.
                if (this.extraData == null) {
                    this.extraData = new NestedMessage();
                }
                codedInputReader.readMessage(this.extraData);
            } else if (!super.storeUnknownField(codedInputReader, tag)) {
                return this;
            }
        }
    }

    public KeyValueMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    public static KeyValueMessage[] emptyArray() {
        // Double-checked locking. The first check skips the lock after initialization, and the
        // second check stops two racing threads from both creating the array.
        if (cachedArray == null) {
            synchronized (LockHolder.lazyInitLock) {
                if (cachedArray == null) {
                    cachedArray = new KeyValueMessage[0];
                }
            }
        }
        return cachedArray;
    }

    @Override
    public final int getSerializedSize() {
        int size = super.getSerializedSize();
        String str = name;
        if (str != null) {
            size += CodedOutputWriter.computeStringSize(1, str);
        }
        Integer num = type;
        if (num != null) {
            size = DebugLog.intFieldSizePlus(num, 2, size);
        }
        NestedMessage nestedMessage = extraData;
        return nestedMessage != null ? size + CodedOutputWriter.computeMessageSize(3, nestedMessage) : size;
    }

    @Override
    public final void writeTo(CodedOutputWriter codedOutputWriter) throws InvalidProtocolException {
        String str = name;
        if (str != null) {
            codedOutputWriter.writeString(1, str);
        }
        Integer num = type;
        if (num != null) {
            codedOutputWriter.writeInt32(2, num.intValue());
        }
        NestedMessage nestedMessage = extraData;
        if (nestedMessage != null) {
            codedOutputWriter.writeMessage(3, nestedMessage);
        }
        super.writeTo(codedOutputWriter);
    }
}
