/*
 * Encodes fields into a DataOutput, each as a varint key that packs the tag with a wire type,
 * followed by a varint, eight fixed bytes or a length-prefixed byte run. Nested objects are
 * serialized into their own buffer and then written as bytes. Repeated values are written as the
 * same tag once per entry, which the reading side gathers into a List. writeUnmapped writes back
 * values kept from parsing in those same shapes.
 */
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes bser fields (see Bser for the format). A null string, bytes or object writes nothing.
 */
public class BserWriter {

    private final DataOutput stream;

    public BserWriter(DataOutput stream) {
        this.stream = stream;
    }

    private void key(int id, int type) {
        // The tag sits above the low three bits that carry the type: tag 5 with type 2 gives 5 <<
        // 3 | 2 = 42.
        stream.writeVarInt(((long) id << 3) | type);
    }

    public void writeLong(int id, long v) {
        key(id, Bser.TYPE_VARINT);
        stream.writeVarInt(v);
    }

    public void writeInt(int id, int v) {
        writeLong(id, v);
    }

    public void writeBool(int id, boolean v) {
        writeLong(id, v ? 1 : 0);
    }

    public void writeDouble(int id, double v) {
        key(id, Bser.TYPE_FIXED64);
        // Written high byte first: the loop shifts by 56 down to 0, and writeByte keeps the low
        // eight bits of each.
        long bits = Double.doubleToLongBits(v);
        for (int i = 7; i >= 0; i--) {
            stream.writeByte((int) (bits >>> (i * 8)));
        }
    }

    public void writeBytes(int id, byte[] v) {
        if (v == null) {
            return;
        }
        key(id, Bser.TYPE_BYTES);
        stream.writeProtoBytes(v);
    }

    public void writeString(int id, String v) {
        if (v != null) {
            writeBytes(id, v.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void writeObject(int id, BserObject v) throws IOException {
        if (v == null) {
            return;
        }
        // A separate buffer makes the encoded length known before the length prefix is written.
        DataOutput out = new DataOutput();
        v.serialize(new BserWriter(out));
        writeBytes(id, out.toByteArray());
    }

    public void writeRepeatedObj(int id, List<? extends BserObject> v) throws IOException {
        // A null or empty list writes no key at all, so a reader sees the tag as absent.
        if (v != null) {
            for (BserObject o : v) {
                writeObject(id, o);
            }
        }
    }

    public void writeRepeatedLong(int id, List<Long> v) {
        if (v != null) {
            for (Long l : v) {
                writeLong(id, l);
            }
        }
    }

    public void writeRepeatedInt(int id, List<Integer> v) {
        if (v != null) {
            for (Integer i : v) {
                writeInt(id, i);
            }
        }
    }

    public void writeRepeatedString(int id, List<String> v) {
        if (v != null) {
            for (String s : v) {
                writeString(id, s);
            }
        }
    }

    public void writeRepeatedBytes(int id, List<byte[]> v) {
        if (v != null) {
            for (byte[] b : v) {
                writeBytes(id, b);
            }
        }
    }

    /**
     * Writes a value kept from parsing back under its tag (Long, Double, byte[] or a List).
     */
    public void writeUnmapped(int id, Object v) throws IOException {
        if (v instanceof Long) {
            writeLong(id, (Long) v);
        } else if (v instanceof Double) {
            writeDouble(id, (Double) v);
        } else if (v instanceof byte[]) {
            writeBytes(id, (byte[]) v);
        } else if (v instanceof List) {
            // Recursion unwraps a List into one field per entry, mirroring how repeated tags were
            // gathered on reading.
            for (Object o : (List<?>) v) {
                writeUnmapped(id, o);
            }
        } else {
            throw new IOException("Unsupported value " + v);
        }
    }
}
