// Stand-in for an ads SDK internal that no registry serves under this name: ad request state with its result.
package ads.nativead.render;

public class AdSize {
    public AdError adError;
    public int resultCode;
}
