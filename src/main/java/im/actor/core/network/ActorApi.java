/*
 * Public methods only queue work onto the single executor through runLater, so token, connection,
 * pending and the counters are touched by that one thread alone and need no locks. Each request
 * becomes a Pending entry keyed by its id, holding its timeout task and, once posted, the
 * connection that carried it; whichever of a RESPONSE, ERROR, timeout, cancel or close comes first
 * removes it, and the others then find nothing. connectionId works as a generation number: every
 * connection callback carries the id it was opened with, and work for an older id is dropped.
 */
package im.actor.core.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import im.actor.core.network.parser.ApiParser;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.runtime.NetworkRuntime;
import im.actor.runtime.mtproto.Connection;
import im.actor.runtime.mtproto.ConnectionCallback;
import im.actor.runtime.mtproto.ConnectionEndpoint;
import im.actor.runtime.mtproto.CreateConnectionCallback;

/**
 * The core's link to the server: sends Requests as Frames over one connection, resolves each
 * with its Response or RpcException, and hands pushed Updates to the listener. All state lives on
 * one thread, which also runs every callback. The connection opens on the first request or when a
 * token is set, presents the token first, and reopens after a break while a token is set (so
 * updates keep coming). Requests sent on a connection that breaks fail with tag "NETWORK"
 * (canTryAgain); requests not answered in time fail with "TIMEOUT".
 */
public class ActorApi {

    /**
     * Milliseconds a request may wait for its answer before it fails with "TIMEOUT".
     */
    public static final long DEFAULT_TIMEOUT = 30000;
    /**
     * Upper bound in milliseconds on the wait between reconnect attempts.
     */
    private static final long MAX_RECONNECT_DELAY = 10000;

    public interface Listener {

        void onUpdate(Update update);

        /**
         * A connection opened and presented the token; updates missed while away may need a reload.
         */
        default void onConnected() {
        }
    }

    /**
     * One request awaiting its answer; sentOn stays null until the request is posted, which tells
     * onCreated what still has to be sent and onDie what was lost.
     */
    private static class Pending {
        final Request<?> request;
        final RpcCallback<Response> callback;
        final ScheduledFuture<?> timeout;
        Connection sentOn;

        Pending(Request<?> request, RpcCallback<Response> callback, ScheduledFuture<?> timeout) {
            this.request = request;
            this.callback = callback;
            this.timeout = timeout;
        }
    }

    private final ConnectionEndpoint endpoint;
    private final NetworkRuntime network;
    private final Listener listener;
    private final ScheduledExecutorService executor;
    /**
     * Atomic because nextRequestId() may be called from any thread, not only the executor's.
     */
    private final AtomicLong nextRequestId = new AtomicLong(1);
    private final HashMap<Long, Pending> pending = new HashMap<>();

    private String token;
    private Connection connection;
    private boolean connecting;
    private boolean reconnectScheduled;
    private int connectionId;
    /**
     * Count of failed opens and deaths since the last successful open; it sets the backoff in
     * scheduleReconnect and is reset in onCreated.
     */
    private int failures;

    public ActorApi(ConnectionEndpoint endpoint, NetworkRuntime network, Listener listener) {
        this.endpoint = endpoint;
        this.network = network;
        this.listener = listener;
        // A daemon thread, so an ActorApi that is never closed does not keep the JVM alive.
        this.executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "actor-api");
            t.setDaemon(true);
            return t;
        });
    }

    public long nextRequestId() {
        return nextRequestId.getAndIncrement();
    }

    /**
     * Sets the token a sign-in returned (null signs out); the connection presents it from now on.
     */
    public void setAuthToken(String token) {
        runLater(() -> {
            this.token = token;
            if (connection != null && token != null) {
                connection.post(Frame.auth(token).toByteArray());
            } else if (connection != null) {
                connection.close();
                onDie(connectionId);
                connectionId++;
            } else {
                ensureConnection();
            }
        });
    }

    public <T extends Response> long request(Request<T> request, RpcCallback<T> callback) {
        long rid = nextRequestId();
        request(request, callback, DEFAULT_TIMEOUT, rid);
        return rid;
    }

    /**
     * Sends request under the caller's request id; a timeout of 0 or less means DEFAULT_TIMEOUT.
     */
    @SuppressWarnings("unchecked")
    public <T extends Response> void request(Request<T> request, RpcCallback<T> callback, long timeout, long requestId) {
        boolean queued = runLater(() -> {
            // The timer runs on the same executor, so it cannot race a RESPONSE; if the answer
            // came first, fail finds no entry and does nothing.
            ScheduledFuture<?> t = executor.schedule(() -> fail(requestId, new RpcException("TIMEOUT", 0,
                    "No answer in time", true)), timeout > 0 ? timeout : DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            Pending p = new Pending(request, (RpcCallback<Response>) callback, t);
            pending.put(requestId, p);
            if (connection != null) {
                send(requestId, p);
            } else {
                ensureConnection();
            }
        });
        // Once the executor is shut down by close(), work is rejected and the callback is called
        // directly on the caller's thread.
        if (!queued) {
            callback.onError(new RpcException("NETWORK", 0, "Connection lost", true));
        }
    }

    /**
     * Drops a request; its callback is not called.
     */
    public void cancelRequest(long requestId) {
        runLater(() -> {
            Pending p = pending.remove(requestId);
            if (p != null) {
                p.timeout.cancel(false);
            }
        });
    }

    public void close() {
        runLater(() -> {
            token = null;
            connectionId++;
            connecting = false;
            if (connection != null) {
                connection.close();
                connection = null;
            }
            // Keys are copied because fail removes entries from the map while it is walked.
            for (Long rid : new ArrayList<>(pending.keySet())) {
                fail(rid, new RpcException("NETWORK", 0, "Connection lost", true));
            }
            // Drops pending timeout timers; from here on runLater returns false, so late
            // connection callbacks are skipped and a newly created connection is closed.
            executor.shutdownNow();
        });
    }

    private boolean runLater(Runnable r) {
        try {
            executor.execute(r);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    private void send(long requestId, Pending p) {
        p.sentOn = connection;
        connection.post(Frame.request(requestId, p.request).toByteArray());
    }

    private void fail(long requestId, RpcException e) {
        Pending p = pending.remove(requestId);
        if (p != null) {
            p.timeout.cancel(false);
            p.callback.onError(e);
        }
    }

    private void ensureConnection() {
        // With no token and no pending request there is nothing to open a connection for.
        if (connection != null || connecting || (token == null && pending.isEmpty())) {
            return;
        }
        connecting = true;
        // The new id makes any callback from an earlier, abandoned attempt stale.
        final int id = ++connectionId;
        network.createConnection(id, 0, 0, 0, endpoint, new ConnectionCallback() {
            @Override
            public void onMessage(byte[] data) {
                runLater(() -> onFrame(id, data));
            }

            @Override
            public void onConnectionDie() {
                runLater(() -> onDie(id));
            }
        }, new CreateConnectionCallback() {
            @Override
            public void onConnectionCreated(Connection c) {
                if (!runLater(() -> onCreated(id, c))) {
                    c.close();
                }
            }

            @Override
            public void onConnectionCreateError() {
                runLater(() -> {
                    connecting = false;
                    failures++;
                    scheduleReconnect();
                });
            }
        });
    }

    private void scheduleReconnect() {
        if (reconnectScheduled) {
            return;
        }
        reconnectScheduled = true;
        // Backoff doubles per failure from 500 ms: failures 0 gives 500, 1 gives 1000, 4 gives
        // 8000, and 5 or more gives 16000, capped to 10000.
        long delay = Math.min(MAX_RECONNECT_DELAY, 500L * (1L << Math.min(failures, 5)));
        // Only one reconnect timer exists at a time; later failures before it fires don't add
        // another.
        executor.schedule(() -> {
            reconnectScheduled = false;
            ensureConnection();
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void onCreated(int id, Connection c) {
        connecting = false;
        // close() or a sign-out bumped connectionId while this connection was opening, so it is no
        // longer wanted.
        if (id != connectionId) {
            c.close();
            return;
        }
        connection = c;
        failures = 0;
        if (token != null) {
            // The token is posted before the queued requests so they run as the signed-in user.
            c.post(Frame.auth(token).toByteArray());
        }
        for (Long rid : new ArrayList<>(pending.keySet())) {
            Pending p = pending.get(rid);
            // Requests already posted on an earlier connection are not sent again; those were
            // failed in onDie.
            if (p.sentOn == null) {
                send(rid, p);
            }
        }
        listener.onConnected();
    }

    private void onDie(int id) {
        if (id != connectionId) {
            return;
        }
        Connection dead = connection;
        connection = null;
        connecting = false;
        for (Long rid : new ArrayList<>(pending.keySet())) {
            Pending p = pending.get(rid);
            // Only requests posted on the dead connection fail; unsent ones stay queued for the
            // next connection.
            if (p.sentOn != null && p.sentOn == dead) {
                fail(rid, new RpcException("NETWORK", 0, "Connection lost", true));
            }
        }
        failures++;
        // Reconnects while a token is set, to keep receiving updates, or while requests still wait
        // to be sent.
        if (token != null || !pending.isEmpty()) {
            scheduleReconnect();
        }
    }

    private void onFrame(int id, byte[] data) {
        if (id != connectionId) {
            return;
        }
        try {
            Frame frame = Frame.fromBytes(data);
            switch (frame.getKind()) {
                case Frame.RESPONSE: {
                    // An answer to a request that was cancelled or timed out finds no entry and is
                    // ignored.
                    Pending p = pending.remove(frame.getRequestId());
                    if (p != null) {
                        p.timeout.cancel(false);
                        Response response;
                        try {
                            response = ApiParser.parseResponse(frame.getHeader(), frame.getBody());
                        } catch (Exception e) {
                            // An unreadable answer fails with canTryAgain false, since repeating
                            // the request would likely give the same bytes.
                            p.callback.onError(new RpcException("BAD_RESPONSE", 0, e.getMessage(), false));
                            break;
                        }
                        p.callback.onResult(response);
                    }
                    break;
                }
                case Frame.ERROR:
                    fail(frame.getRequestId(), frame.toException());
                    break;
                case Frame.UPDATE:
                    // Updates are passed on in the order their frames arrive, on this thread.
                    listener.onUpdate(ApiParser.parseUpdate(frame.getHeader(), frame.getBody()));
                    break;
                // AUTH and REQUEST frames, and unknown kinds, are not expected from the server and
                // are skipped.
                default:
                    break;
            }
        } catch (Exception e) {
            // A frame this client can't read (unknown update...) is skipped.
            e.printStackTrace();
        }
    }
}
