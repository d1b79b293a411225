// Stand-in for an ads SDK internal that no registry serves under this name: ad size parcel.
package ads.nativead.render;

public class AdSizeParams {
    public int width;
    public int height;
}
