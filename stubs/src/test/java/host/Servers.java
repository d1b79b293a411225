// Starts the stand-in servers on 127.0.0.1 that the app's settings point at; GameHost and the tests
// call startAll; one line per stand-in server.
package host;

public class Servers {
    private static boolean started = false;

    public static synchronized void startAll() throws Exception {
        if (started) {
            return;
        }
        started = true;
        host.tracking.TrackingServers.start();
        host.support.SupportDesk.start();
        host.tracking.TrackingServers.startAdjust();
        host.support.ChatUploadHandler.register();
        host.torrora.TorroraBackend.start();
        host.torrora.PayBackend.register();
        host.torrora.LoginBackend.register();
        host.torrora.UserCenterBackend.register();
    }
}
