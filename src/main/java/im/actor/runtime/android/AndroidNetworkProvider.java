/*
 * Opens TCP connections, each on its own daemon thread named after the connection id. That thread
 * connects, reports the new connection or the error to createCallback, and then loops, delivering
 * each frame to callback. Writes arrive from any thread through post. Ending the read loop closes
 * the socket and calls onConnectionDie.
 */
package im.actor.runtime.android;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import im.actor.runtime.NetworkRuntime;
import im.actor.runtime.mtproto.Connection;
import im.actor.runtime.mtproto.ConnectionCallback;
import im.actor.runtime.mtproto.ConnectionEndpoint;
import im.actor.runtime.mtproto.CreateConnectionCallback;
import im.actor.runtime.mtproto.Framing;

/**
 * Plain TCP connections to the endpoint, carrying length-prefixed frames (Framing). One reader
 * thread per connection; writes are serialized.
 */
public class AndroidNetworkProvider implements NetworkRuntime {

    /**
     * Milliseconds allowed for the TCP connect, which is 10 seconds.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    @Override
    public void createConnection(int connectionId, int hostId, int deviceId, int epoch,
                                 ConnectionEndpoint endpoint, ConnectionCallback callback,
                                 CreateConnectionCallback createCallback) {
        Thread t = new Thread(() -> {
            TcpConnection connection;
            try {
                Socket socket = new Socket();
                // Disables Nagle's algorithm so small frames go out at once instead of waiting to
                // be batched.
                socket.setTcpNoDelay(true);
                // Blocks this worker thread, not the caller. The host name is also resolved here,
                // so an unknown host ends in the IOException branch.
                socket.connect(new InetSocketAddress(endpoint.getHost(), endpoint.getPort()), CONNECT_TIMEOUT);
                connection = new TcpConnection(socket);
            } catch (IOException e) {
                createCallback.onConnectionCreateError();
                return;
            }
            // The created callback fires before reading starts, so the owner holds the connection
            // before the first onMessage.
            createCallback.onConnectionCreated(connection);
            connection.readLoop(callback);
        }, "connection-" + connectionId);
        t.setDaemon(true);
        t.start();
    }

    private static class TcpConnection implements Connection {

        private final Socket socket;
        private final DataOutputStream out;
        /**
         * volatile because the reader thread polls the flag while close may run on another thread.
         */
        private volatile boolean closed;

        TcpConnection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void readLoop(ConnectionCallback callback) {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The flag is checked only between frames. A read blocked on the socket ends when
                // close shuts the socket and the read throws.
                while (!closed) {
                    callback.onMessage(Framing.read(in));
                }
            } catch (IOException e) {
                // The socket closed or broke.
            }
            // Reached both after a read error and when the flag stops the loop, and it closes the
            // socket before telling the callback.
            close();
            callback.onConnectionDie();
        }

        @Override
        public synchronized void post(byte[] data) {
            try {
                Framing.write(out, data);
            } catch (IOException e) {
                // A write failure closes the socket, which makes the reader's read fail, so the
                // death is reported through the read loop's onConnectionDie.
                close();
            }
        }

        @Override
        public boolean isClosed() {
            return closed;
        }

        @Override
        public void close() {
            // The flag is set before the socket closes, so the reader sees it once its read fails.
            // Calling close again does nothing further, because closing a closed Socket is a
            // no-op.
            closed = true;
            try {
                socket.close();
            } catch (IOException e) {
                // Already closed
            }
        }
    }
}
