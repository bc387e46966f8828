package im.actor.core.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import im.actor.core.network.parser.HeaderBserObject;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.mtproto.Framing;

/**
 * The wire format between the app and the server; both sides use this class.
 * <p>
 * One TCP connection per client. Each frame is a 4-byte big-endian length, then that many bytes
 * holding one bser object (see runtime.bser.Bser) with these fields:
 * <pre>
 *  1 kind         int     AUTH 1, REQUEST 2, RESPONSE 3, ERROR 4, UPDATE 5
 *  2 requestId    long    chosen by the client for a REQUEST; its RESPONSE or ERROR repeats it
 *                         (0 for errors not tied to a request, e.g. a refused AUTH)
 *  3 header       int     HEADER of the body's class (Request*, Response*, Update*; see ApiParser)
 *  4 body         bytes   the bser bytes of that object
 *  5 errorTag     string  ERROR only: e.g. "USER_NOT_AUTHORIZED", "NOT_LAST_MESSAGE"
 *  6 errorCode    int     ERROR only: numeric code (400 bad request, 401 auth, 500 internal...)
 *  7 errorMessage string  ERROR only: readable text
 *  8 canTryAgain  bool    ERROR only: whether repeating the request may succeed
 *  9 token        string  AUTH only
 * </pre>
 * A new connection first sends AUTH with the token a sign-in returned (ResponseAuth.token), if
 * it has one; requests that need a user fail with USER_NOT_AUTHORIZED until then. The server
 * answers each REQUEST with exactly one RESPONSE or ERROR, and sends UPDATE frames (requestId 0)
 * whenever something changes for the connection's user.
 */
public class Frame extends BserObject {

    public static final int AUTH = 1;
    public static final int REQUEST = 2;
    public static final int RESPONSE = 3;
    public static final int ERROR = 4;
    public static final int UPDATE = 5;

    public static Frame fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Frame(), data);
    }

    /**
     * Reads one frame; throws EOFException when the stream ends.
     */
    public static Frame read(DataInputStream in) throws IOException {
        return fromBytes(Framing.read(in));
    }

    public void write(DataOutputStream out) throws IOException {
        Framing.write(out, toByteArray());
    }

    public static Frame auth(String token) {
        Frame f = new Frame(AUTH, 0, null);
        f.token = token;
        return f;
    }

    public static Frame request(long requestId, HeaderBserObject request) {
        return new Frame(REQUEST, requestId, request);
    }

    public static Frame response(long requestId, HeaderBserObject response) {
        return new Frame(RESPONSE, requestId, response);
    }

    public static Frame update(HeaderBserObject update) {
        return new Frame(UPDATE, 0, update);
    }

    public static Frame error(long requestId, String tag, int code, String message, boolean canTryAgain) {
        Frame f = new Frame(ERROR, requestId, null);
        f.errorTag = tag;
        f.errorCode = code;
        f.errorMessage = message;
        f.canTryAgain = canTryAgain;
        return f;
    }

    private int kind;
    private long requestId;
    private int header;
    private byte[] body;
    private String errorTag;
    private int errorCode;
    private String errorMessage;
    private boolean canTryAgain;
    private String token;

    private Frame(int kind, long requestId, HeaderBserObject body) {
        this.kind = kind;
        this.requestId = requestId;
        if (body != null) {
            this.header = body.getHeaderKey();
            this.body = body.toByteArray();
        }
    }

    private Frame() {

    }

    public int getKind() {
        return kind;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body != null ? body : new byte[0];
    }

    public String getToken() {
        return token;
    }

    /**
     * The error this frame carries, for an ERROR frame.
     */
    public RpcException toException() {
        return new RpcException(errorTag, errorCode, errorMessage, canTryAgain);
    }

    @Override
    public void parse(BserValues values) throws IOException {
        kind = values.getInt(1);
        requestId = values.getLong(2);
        header = values.getInt(3);
        body = values.getBytes(4);
        errorTag = values.getString(5);
        errorCode = values.getInt(6);
        errorMessage = values.getString(7);
        canTryAgain = values.getBool(8);
        token = values.getString(9);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, kind);
        writer.writeLong(2, requestId);
        writer.writeInt(3, header);
        writer.writeBytes(4, body);
        if (kind == ERROR) {
            writer.writeString(5, errorTag);
            writer.writeInt(6, errorCode);
            writer.writeString(7, errorMessage);
            writer.writeBool(8, canTryAgain);
        }
        writer.writeString(9, token);
    }
}
