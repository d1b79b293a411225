// Stand-in for an ads SDK internal that no registry serves under this name: nano protocol buffer message.
package ads.nativead.render;

public abstract class ProtoMessage {
    public volatile int cachedSize = -1;

    public abstract ProtoMessage mergeFrom(CodedInputReader reader);

    public int getSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutputWriter writer) throws InvalidProtocolException {
    }
}
