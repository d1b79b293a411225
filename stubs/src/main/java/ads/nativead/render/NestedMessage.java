// Stand-in for an ads SDK internal that no registry serves under this name: nested nano message kept as unknown fields.
package ads.nativead.render;

public class NestedMessage extends ExtendableMessage<NestedMessage> {
    @Override
    public ProtoMessage mergeFrom(CodedInputReader reader) {
        int tag;
        while ((tag = reader.readTag()) != 0 && storeUnknownField(reader, tag)) {
        }
        return this;
    }
}
