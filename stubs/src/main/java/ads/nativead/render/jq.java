// Stand-in for an ads SDK internal that no registry serves under this name: nano protobuf message.
package ads.nativead.render;

public abstract class jq {
}
