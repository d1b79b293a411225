// Stand-in for an ads SDK internal that no registry serves under this name: protobuf message.
package ads.nativead.render;

public interface co {

    co LC();
}
