/*
 * Tests the core's ActorApi end to end against an in-process server that reads and writes Frame
 * objects over a loopback socket. The constructor starts a daemon thread running serve, which
 * accepts one connection and then loops over incoming frames. An auth frame's token goes into
 * tokens. A QR lookup gets a response and then a pushed wallet update. Any other request gets an
 * UNSUPPORTED error. The test thread and the server thread share only the blocking queues, so each
 * check polls with a timeout and never sleeps.
 */
package im.actor.core.network;

import org.junit.After;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.rpc.RequestUserInfoByQRCode;
import im.actor.core.api.rpc.ResponseInt;
import im.actor.core.api.rpc.RequestCollectionDataCount;
import im.actor.core.api.rpc.ResponseUserInfoByQRCode;
import im.actor.core.api.updates.UpdateWalletChanged;
import im.actor.core.network.parser.ApiParser;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.runtime.android.AndroidNetworkProvider;
import im.actor.runtime.mtproto.ConnectionEndpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The core's API against a small loopback server built on Frame: it names the QR owner, refuses
 * every other request, and pushes an update once the client has asked something.
 */
public class ActorApiTest {

    /**
     * Port 0 lets the system choose a free port, which the test reads back through getLocalPort.
     * Binding to the loopback address keeps the server reachable only from this machine.
     */
    private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    /**
     * Filled by the callbacks that collect builds, with either a Response or an RpcException, in
     * the order they arrive.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * Tokens the server received in auth frames, so the test can check that the token set on the
     * client reached the same connection as the request.
     */
    private final BlockingQueue<String> tokens = new LinkedBlockingQueue<>();

    /**
     * The server exists before any test method runs, because the field initialiser binds it and
     * the constructor starts accepting.
     */
    public ActorApiTest() throws Exception {
        // Daemon, so a server thread still blocked in accept or read cannot keep the JVM alive
        // after the tests end.
        Thread t = new Thread(this::serve);
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        // Only one connection is ever accepted. The loop below ends only through an exception, and
        // try-with-resources then closes the socket.
        try (Socket s = server.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                Frame f = Frame.read(in);
                // Auth frames get no reply: the token is recorded and the next frame is read.
                if (f.getKind() == Frame.AUTH) {
                    tokens.add(f.getToken());
                    continue;
                }
                // The header and body are turned back into a typed Request, so the branches below
                // can pick the reply by request class.
                Request<?> r = ApiParser.parseRequest(f.getHeader(), f.getBody());
                if (r instanceof RequestUserInfoByQRCode) {
                    String qr = ((RequestUserInfoByQRCode) r).getQrCode();
                    // The response carries the incoming frame's request id, which is how the
                    // client matches it to the waiting callback. Example: QR-9 comes back as
                    // "owner of QR-9".
                    Frame.response(f.getRequestId(), new ResponseUserInfoByQRCode("owner of " + qr)).write(out);
                    ArrayList<ApiWalletAccount> accounts = new ArrayList<>();
                    // The account number "1234" is the value the test later reads back from the
                    // pushed update.
                    accounts.add(new ApiWalletAccount("Bank", "B1", "u", "1234", "IRR", "OPEN", "10", "", "MAIN", null));
                    // Frame.update takes no request id, so this frame reaches the client's update
                    // listener and no RPC callback.
                    Frame.update(new UpdateWalletChanged(accounts)).write(out);
                } else {
                    // The tag "UNSUPPORTED" and code 400 are what the test asserts on the
                    // RpcException.
                    Frame.error(f.getRequestId(), "UNSUPPORTED", 400, "not here", false).write(out);
                }
            }
        } catch (Exception e) {
            // The client went away.
        }
    }

    @After
    public void close() throws Exception {
        // Closing the server socket releases the port. It also makes an accept that is still
        // waiting throw, so serve's thread can finish.
        server.close();
    }

    /**
     * Whether the call succeeds or fails, the outcome lands in the single results queue, so a test
     * waits in one place for either.
     */
    private <T extends Response> RpcCallback<T> collect() {
        return new RpcCallback<T>() {
            @Override
            public void onResult(T response) {
                results.add(response);
            }

            @Override
            public void onError(RpcException e) {
                results.add(e);
            }
        };
    }

    @Test
    public void requestsAnswersErrorsAndUpdatesTravelOverOneConnection() throws Exception {
        BlockingQueue<Update> updates = new LinkedBlockingQueue<>();
        // The third argument receives pushed updates, and here they go into a queue the test
        // polls.
        ActorApi api = new ActorApi(new ConnectionEndpoint("127.0.0.1", server.getLocalPort()),
                new AndroidNetworkProvider(), updates::add);
        api.setAuthToken("token-1");

        api.request(new RequestUserInfoByQRCode("QR-9"), collect());
        // Up to 10 seconds for the QR answer. The same null check covers a missing answer, because
        // String.valueOf then names what arrived, or "null".
        Object answer = results.poll(10, TimeUnit.SECONDS);
        // By the time the answer is back, the server must already have seen the token set before
        // the request.
        assertEquals("token-1", tokens.poll(1, TimeUnit.SECONDS));
        assertTrue(String.valueOf(answer), answer instanceof ResponseUserInfoByQRCode);
        assertEquals("owner of QR-9", ((ResponseUserInfoByQRCode) answer).getFullName());

        // The server pushes the update right after the answer, so it can be polled once the answer
        // has come.
        Update update = updates.poll(10, TimeUnit.SECONDS);
        assertNotNull(update);
        assertEquals("1234", ((UpdateWalletChanged) update).getAccounts().get(0).getAccountNumber());

        // The server has no branch for RequestCollectionDataCount, so this call must end in
        // onError.
        api.request(new RequestCollectionDataCount(3), this.<ResponseInt>collect());
        Object error = results.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(error), error instanceof RpcException);
        assertEquals("UNSUPPORTED", ((RpcException) error).getTag());
        assertEquals(400, ((RpcException) error).getCode());
        api.close();
    }
}
