package link.zamin.balonet;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import im.actor.core.modules.meeting.controller.DownloadLocationImageHelper;
import im.actor.sdk.ActorSDK;
import stubs.server.Server;

/**
 * Starts Brightline: the server replacement (unless brightline.endpoint names a running one),
 * then the app under Robolectric (its Android host), signed in with the account the
 * "brightline.account" setting names; prints the main screen.
 * <pre>
 * mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=link.zamin.balonet.Start
 *     [-Dbrightline.account=15550001] [-Dbrightline.endpoint=tcp://127.0.0.1:9070 -Dbrightline.gateway=http://127.0.0.1:9080]
 *     [-Dbrightline.sendTo=15550002:hello]
 * </pre>
 */
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (System.getProperty(ActorSDK.ACCOUNT_SETTING) == null) {
            System.setProperty(ActorSDK.ACCOUNT_SETTING, "15550001");
        }
        Server server = null;
        if (System.getProperty(ActorSDK.ENDPOINT_SETTING) == null) {
            if (System.getProperty("server.joinLink") == null) {
                System.setProperty("server.joinLink", "https://messenger.example/join/");
            }
            server = Server.start(0);
            System.setProperty(ActorSDK.ENDPOINT_SETTING, "tcp://127.0.0.1:" + server.getPort());
            System.setProperty(ActorSDK.GATEWAY_SETTING, server.getGateway());
            if (System.getProperty(DownloadLocationImageHelper.STATIC_MAP_SETTING) == null) {
                System.setProperty(DownloadLocationImageHelper.STATIC_MAP_SETTING, server.getGateway() + "/staticmap");
            }
            System.out.println("Server stand-in: endpoint tcp://127.0.0.1:" + server.getPort() + ", gateway " + server.getGateway()
                    + ", static map " + System.getProperty(DownloadLocationImageHelper.STATIC_MAP_SETTING));
        }
        Result result = new JUnitCore().run(Request.method(StartApp.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
