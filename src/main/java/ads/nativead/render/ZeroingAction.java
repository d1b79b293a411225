/*
 * Stateless request modifier, shared through INSTANCE, that resets the request state's counter to
 * zero.
 */
package ads.nativead.render;

public final class ZeroingAction implements RequestModifier {
    public static final RequestModifier INSTANCE = new ZeroingAction();

    @Override
    public final void apply(RequestInfo info) {
        info.state.counter = 0;
    }
}
