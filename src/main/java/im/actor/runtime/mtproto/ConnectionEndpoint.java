package im.actor.runtime.mtproto;

/**
 * Where the server listens: a host and a TCP port, written "tcp://host:port".
 */
public class ConnectionEndpoint {

    /**
     * Reads "tcp://host:port" (or "host:port").
     */
    public static ConnectionEndpoint parse(String url) {
        String s = url.startsWith("tcp://") ? url.substring(6) : url;
        // The last colon is used so everything before it is the host; a missing colon, or one at
        // position 0 (no host), is rejected.
        int colon = s.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("Endpoint without port: " + url);
        }
        return new ConnectionEndpoint(s.substring(0, colon), Integer.parseInt(s.substring(colon + 1).replace("/", "")));
    }

    private final String host;
    private final int port;

    public ConnectionEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "tcp://" + host + ":" + port;
    }
}
