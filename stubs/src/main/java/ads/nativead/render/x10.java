// Stand-in for an ads SDK internal that no registry serves under this name: flag with its default value.
package ads.nativead.render;

public final class x10<T> {

    public static final x10<Long> O0 = new x10<Long>(10000L);
    public static final x10<Boolean> E = new x10<Boolean>(false);
    public static final x10<String> G = new x10<String>("");
    public static final x10<Boolean> A0 = new x10<Boolean>(false);
    public static final x10<Boolean> R1 = new x10<Boolean>(false);

    final T defaultValue;

    private x10(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
