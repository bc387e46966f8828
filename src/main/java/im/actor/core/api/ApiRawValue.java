/*
 * Gives typed ext values one wire shape. buildContainer wraps a subclass's own bytes together with
 * its kind number, and fromBytes reads that wrapper, picks the subclass for the kind and parses
 * the inner bytes into it. Each subclass supplies getHeader, parse and serialize, and its header
 * must match a case in the fromBytes switch or the value cannot be read back.
 */
package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataOutput;

/**
 * A typed value of an ext map. On the wire it is a container: field 1 the kind (1 string,
 * 2 long, 3 bool), field 2 the value's own bser bytes.
 */
public abstract class ApiRawValue extends BserObject {

    public static ApiRawValue fromBytes(byte[] src) throws IOException {
        Container c = Bser.parse(new Container(), src);
        ApiRawValue res;
        switch (c.kind) {
            case 1:
                res = new ApiStringValue();
                break;
            case 2:
                res = new ApiLongValue();
                break;
            case 3:
                res = new ApiBoolValue();
                break;
            // Any other kind, such as 4, fails the whole read with IOException rather than
            // yielding a placeholder value.
            default:
                throw new IOException("Unknown value kind " + c.kind);
        }
        // The outer parse only peels off the kind and the body. This second parse reads the
        // value's own fields, so kind 1 with a body whose field 1 is text becomes an
        // ApiStringValue holding that text.
        return Bser.parse(res, c.body);
    }

    public abstract int getHeader();

    public byte[] buildContainer() throws IOException {
        DataOutput out = new DataOutput();
        BserWriter writer = new BserWriter(out);
        writer.writeInt(1, getHeader());
        writer.writeBytes(2, toByteArray());
        return out.toByteArray();
    }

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
