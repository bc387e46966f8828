/*
 * Holds a response's status code and raw body bytes; the given array is stored as is.
 */
package im.actor.runtime.http;

public class HTTPResponse {

    private final int code;
    private final byte[] content;

    public HTTPResponse(int code, byte[] content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public byte[] getContent() {
        return content;
    }
}
