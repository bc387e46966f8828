package im.actor.runtime.mtproto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The length prefix of the wire format (see core.network.Frame): a 4-byte big-endian length,
 * then that many bytes.
 */
public final class Framing {

    public static final int MAX_FRAME = 64 * 1024 * 1024;

    private Framing() {
    }

    public static byte[] read(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0 || len > MAX_FRAME) {
            throw new IOException("Bad frame length " + len);
        }
        byte[] data = new byte[len];
        in.readFully(data);
        return data;
    }

    public static void write(DataOutputStream out, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }
}
