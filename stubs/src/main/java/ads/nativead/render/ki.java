// Stand-in for an ads SDK internal that no registry serves under this name: ECIES parameters.
package ads.nativead.render;

public class ki {

    public static class Kem {
        private final si curve;
        private final ui hash;

        public Kem(si curve, ui hash) {
            this.curve = curve;
            this.hash = hash;
        }

        public si BR() {
            return curve;
        }

        public ui lB() {
            return hash;
        }
    }

    public static class Dem {
        private final Object template;

        public Dem(Object template) {
            this.template = template;
        }

        public Object BR() {
            return template;
        }
    }

    private final Kem kem;
    private final Dem dem;
    private final fi format;

    public ki(Kem kem, Dem dem, fi format) {
        this.kem = kem;
        this.dem = dem;
        this.format = format;
    }

    public Kem BR() {
        return kem;
    }

    public Dem lB() {
        return dem;
    }

    public fi Eo() {
        return format;
    }
}
