package im.actor.core.network;

/**
 * An RPC failure: the server's error tag (e.g. "TOKEN_EXPIRED"), its code and text, and whether
 * trying again may succeed. Transport failures use tag "NETWORK" and code 0.
 */
public class RpcException extends Exception {

    private final String tag;
    private final int code;
    private final boolean canTryAgain;

    public RpcException(String tag, int code, String message, boolean canTryAgain) {
        super(message);
        this.tag = tag;
        this.code = code;
        this.canTryAgain = canTryAgain;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public boolean isCanTryAgain() {
        return canTryAgain;
    }

    @Override
    public String toString() {
        return "RpcException{" + tag + ", " + code + ", " + getMessage() + "}";
    }
}
