// Stand-in for an ads SDK internal that no registry serves under this name: ad configuration that carries messages.
package ads.nativead.render;

public interface AdConfig extends MessageDispatcher {
}
