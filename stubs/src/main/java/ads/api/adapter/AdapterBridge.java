// Stand-in for an ads SDK internal that no registry serves under this name: adapter bridge.
package ads.api.adapter;

public interface AdapterBridge {
}
