// Stand-in for an ads SDK internal that no registry serves under this name: ad request parcel.
package ads.nativead.render;

public class AdRequestParams {
    public String contentUrl;
}
