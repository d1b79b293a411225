// Stand-in for an ads SDK internal that no registry serves under this name: protobuf decoder registers.
package ads.nativead.render;

public final class ol {

    public int at;
    public long Tq;
    public Object Og;
}
