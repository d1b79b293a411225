// Stand-in for an ads SDK internal that no registry serves under this name: request info with its state.
package ads.nativead.render;

public class RequestInfo {
    public static class State {
        public int counter;
    }

    public final State state = new State();
}
