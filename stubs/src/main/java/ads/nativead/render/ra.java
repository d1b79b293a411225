// Stand-in for an ads SDK internal that no registry serves under this name: direct executor.
package ads.nativead.render;

import java.util.concurrent.Executor;

public final class ra {

    public static final Executor Tq = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private ra() {
    }
}
