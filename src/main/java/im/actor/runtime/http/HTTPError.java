package im.actor.runtime.http;

/**
 * An HTTP request that failed: its message is the status code, or 0 when no answer came.
 */
public class HTTPError extends Exception {

    private final int errorCode;

    public HTTPError(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
