// Stand-in for an ads SDK internal that no registry serves under this name: native ad choices.
package ads.nativead.render;

public class NativeAdChoices implements AdChoicesInfo {
    public String text;
}
