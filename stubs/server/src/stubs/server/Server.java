/*
 * Listens on the loopback address, reads Frame messages on each connection and dispatches each
 * REQUEST frame by header to the parser and handler registered with on or onOpen. Handlers run one
 * at a time under the server's monitor, and a route that is not open rejects a session whose uid
 * is 0 with USER_NOT_AUTHORIZED. An AUTH frame binds the session to the user found by its token.
 * push raises the user's sequence even when that user has no session, then queues the frame on
 * every bound session, whose writer thread sends it. Web is built before Wallet because Wallet's
 * constructor writes web.wallet.
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import im.actor.core.network.Frame;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;

/**
 * Stand-in for the messaging server (the real one cannot be had here). It listens on 127.0.0.1,
 * speaks the core's wire format (im.actor.core.network.Frame) and keeps everything in memory.
 * Requests are handled one at a time under the server's lock; each part (Accounts, Groups,
 * Messages, FileStore, Wallet, Extras) registers its handlers with {@link #on}.
 * <p>
 * Start: {@code Server.start(port)} (0 = any free port) or main() with the port as first argument
 * or the system property server.port.
 */
public class Server {

    public interface Parser<R> {
        R parse(byte[] body) throws IOException;
    }

    public interface Handler<R> {
        Response handle(Session s, R request) throws Exception;
    }

    private static class Route {
        final Parser<?> parser;
        final Handler<Object> handler;
        final boolean open;

        Route(Parser<?> parser, Handler<Object> handler, boolean open) {
            this.parser = parser;
            this.handler = handler;
            this.open = open;
        }
    }

    private final Map<Integer, Route> routes = new HashMap<>();
    private final Map<Integer, List<Session>> online = new HashMap<>();
    private final Map<Integer, Integer> seqs = new HashMap<>();
    private final ServerSocket socket;
    private volatile boolean stopped;

    final Accounts accounts;
    final Groups groups;
    final Messages messages;
    final FileStore files;
    final Web web;
    final Extras extras;

    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        Thread t = new Thread(server::acceptLoop, "server-accept");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "9070"));
        Server server = start(port);
        System.out.println("Server stand-in: endpoint tcp://127.0.0.1:" + server.getPort() + ", gateway " + server.getGateway());
        Thread.currentThread().join();
    }

    private Server(int port) throws IOException {
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        web = new Web(this);
        accounts = new Accounts(this);
        groups = new Groups(this);
        messages = new Messages(this);
        files = new FileStore(this);
        extras = new Extras(this);
        new Wallet(this);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The web side's base URL (the app's gateway setting brightline.gateway). */
    public String getGateway() {
        return web.base();
    }

    public void stop() {
        stopped = true;
        web.stop();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (List<Session> list : online.values()) {
                for (Session s : list) {
                    s.close();
                }
            }
        }
    }

    /**
     * Registers the handler of one Request class; only the sign-in requests are open to
     * connections without a user.
     */
    @SuppressWarnings("unchecked")
    <R extends Request<?>> void on(int header, Parser<R> parser, Handler<R> handler) {
        routes.put(header, new Route(parser, (Handler<Object>) (Handler<?>) handler, false));
    }

    @SuppressWarnings("unchecked")
    <R extends Request<?>> void onOpen(int header, Parser<R> parser, Handler<R> handler) {
        routes.put(header, new Route(parser, (Handler<Object>) (Handler<?>) handler, true));
    }

    static RpcException error(String tag, int code) {
        return new RpcException(tag, code, tag, false);
    }

    static RpcException badRequest(String tag) {
        return error(tag, 400);
    }

    // Updates and sequence numbers

    /**
     * The user's sequence number: how many updates were sent to them.
     */
    synchronized int seq(int uid) {
        return seqs.getOrDefault(uid, 0);
    }

    /**
     * Sends an update to every connection of these users and counts it in their sequence.
     */
    synchronized void push(Collection<Integer> uids, Update update) {
        for (int uid : uids) {
            push(uid, update);
        }
    }

    synchronized void push(int uid, Update update) {
        seqs.put(uid, seq(uid) + 1);
        List<Session> list = online.get(uid);
        if (list != null) {
            Frame frame = Frame.update(update);
            for (Session s : list) {
                s.send(frame);
            }
        }
    }

    private synchronized void bind(Session s, int uid) {
        online.computeIfAbsent(uid, k -> new ArrayList<>()).add(s);
    }

    private synchronized void unbind(Session s) {
        List<Session> list = online.get(s.uid);
        if (list != null) {
            list.remove(s);
        }
    }

    synchronized boolean isOnline(int uid) {
        List<Session> list = online.get(uid);
        return list != null && !list.isEmpty();
    }

    // Connections

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket client = socket.accept();
                new Session(client).begin();
            } catch (IOException e) {
                if (!stopped) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One client connection: a reader thread that handles frames in order and a writer thread
     * that sends responses and updates, so a slow client never holds the server's lock.
     */
    public class Session {

        private final Socket client;
        private final LinkedBlockingQueue<Frame> outbox = new LinkedBlockingQueue<>();
        private volatile boolean closed;
        int uid;
        String token;

        Session(Socket client) {
            this.client = client;
        }

        public int uid() {
            return uid;
        }

        void begin() {
            Thread reader = new Thread(this::readLoop, "server-conn-in");
            reader.setDaemon(true);
            reader.start();
            Thread writer = new Thread(this::writeLoop, "server-conn-out");
            writer.setDaemon(true);
            writer.start();
        }

        void send(Frame frame) {
            outbox.add(frame);
        }

        void close() {
            closed = true;
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }

        /**
         * Makes this connection the user's, after sign-in or an AUTH frame.
         */
        void signIn(int uid, String token) {
            if (this.uid != 0) {
                unbind(this);
            }
            this.uid = uid;
            this.token = token;
            bind(this, uid);
        }

        private void readLoop() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()))) {
                while (!closed) {
                    handle(Frame.read(in));
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                if (uid != 0) {
                    unbind(this);
                }
                close();
                outbox.add(Frame.auth(null));
            }
        }

        private void writeLoop() {
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()))) {
                while (true) {
                    Frame f = outbox.take();
                    if (closed) {
                        return;
                    }
                    f.write(out);
                }
            } catch (IOException | InterruptedException e) {
                close();
            }
        }

        private void handle(Frame frame) {
            if (frame.getKind() == Frame.AUTH) {
                synchronized (Server.this) {
                    int user = accounts.byToken(frame.getToken());
                    if (user != 0) {
                        signIn(user, frame.getToken());
                    } else {
                        send(Frame.error(0, "AUTH_TOKEN_INVALID", 401, "Unknown token", false));
                    }
                }
                return;
            }
            if (frame.getKind() != Frame.REQUEST) {
                return;
            }
            long id = frame.getRequestId();
            Route route = routes.get(frame.getHeader());
            if (route == null) {
                send(Frame.error(id, "METHOD_NOT_SUPPORTED", 400, "Unknown request " + frame.getHeader(), false));
                return;
            }
            try {
                Object request = route.parser.parse(frame.getBody());
                Response response;
                synchronized (Server.this) {
                    if (!route.open && uid == 0) {
                        throw error("USER_NOT_AUTHORIZED", 401);
                    }
                    response = route.handler.handle(this, request);
                }
                send(Frame.response(id, response));
            } catch (RpcException e) {
                send(Frame.error(id, e.getTag(), e.getCode(), e.getMessage(), e.isCanTryAgain()));
            } catch (Exception e) {
                e.printStackTrace();
                send(Frame.error(id, "INTERNAL_ERROR", 500, String.valueOf(e), true));
            }
        }
    }
}
