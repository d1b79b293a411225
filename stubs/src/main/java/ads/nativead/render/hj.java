// Stand-in for an ads SDK internal that no registry serves under this name: key type entry message.
package ads.nativead.render;

public final class hj extends wm {

    public static final hj zzdlp = new hj();

    public String typeUrl = "";
    public String primitiveName = "";
    public String catalogueName = "";
    public int zzdlm;
    public boolean zzdln;

    public static final class at extends wm.at {
        at() {
            super(new hj());
        }
    }

    public static void at(hj entry, String primitive) {
        entry.primitiveName = primitive;
    }

    public static void Tq(hj entry, String url) {
        entry.typeUrl = url;
    }

    public static void Og(hj entry, String catalogue) {
        entry.catalogueName = catalogue;
    }

    @Override
    public Object at(int method, Object first, Object second) {
        switch (method) {
            case 1:
                hj target = (hj) first;
                target.typeUrl = typeUrl;
                target.primitiveName = primitiveName;
                target.catalogueName = catalogueName;
                target.zzdlm = zzdlm;
                target.zzdln = zzdln;
                return target;
            case 4:
                return new hj();
            case 5:
                return new at();
            case 6:
                return zzdlp;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
