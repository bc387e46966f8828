/*
 * Serves as the base of message bodies and as the decoder that picks the concrete one. fromBytes
 * first reads a two-field Container, then uses its kind to create an empty subclass and parses
 * field 2 into it. buildContainer does the reverse, writing the subclass's getHeader as the kind
 * and its own bytes as the body. Each subclass's header must therefore equal the kind that
 * fromBytes maps to it.
 */
package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataOutput;

/**
 * Body of a message. On the wire it is a container: field 1 the kind (1 text, 2 service,
 * 3 document, 4 JSON, 5 empty), field 2 the body's own bser bytes.
 */
public abstract class ApiMessage extends BserObject {

    public static ApiMessage fromBytes(byte[] src) throws IOException {
        Container c = Bser.parse(new Container(), src);
        ApiMessage res;
        switch (c.kind) {
            case 1:
                res = new ApiTextMessage();
                break;
            case 2:
                res = new ApiServiceMessage();
                break;
            case 3:
                res = new ApiDocumentMessage();
                break;
            case 4:
                res = new ApiJsonMessage();
                break;
            case 5:
                res = new ApiEmptyMessage();
                break;
            default:
                // An unknown kind is an error here, unlike the enums, which fall back to
                // UNSUPPORTED_VALUE.
                throw new IOException("Unknown message kind " + c.kind);
        }
        // A missing body is replaced with an empty array, so the chosen subclass is still parsed
        // and returned.
        return Bser.parse(res, c.body != null ? c.body : new byte[0]);
    }

    public abstract int getHeader();

    public byte[] buildContainer() throws IOException {
        DataOutput out = new DataOutput();
        BserWriter writer = new BserWriter(out);
        writer.writeInt(1, getHeader());
        // Field 2 carries this object's own byte form from toByteArray, which fromBytes later
        // hands to the matching subclass's parse.
        writer.writeBytes(2, toByteArray());
        return out.toByteArray();
    }

    /**
     * Holds only the kind and the raw body, so the outer layer can be read before the concrete
     * message type is known.
     */
    private static class Container extends BserObject {
        private int kind;
        private byte[] body;

        @Override
        public void parse(BserValues values) throws IOException {
            kind = values.getInt(1);
            body = values.getBytes(2);
        }

        @Override
        public void serialize(BserWriter writer) throws IOException {
            writer.writeInt(1, kind);
            writer.writeBytes(2, body);
        }
    }
}
