// Stand-in for an ads SDK internal that no registry serves under this name: runnable failing a future on time-out.
package ads.nativead.render;

import java.util.concurrent.TimeoutException;

public class ea implements Runnable {

    private final wa<?> output;

    public ea(wa<?> output) {
        this.output = output;
    }

    @Override
    public void run() {
        output.setException(new TimeoutException());
    }
}
