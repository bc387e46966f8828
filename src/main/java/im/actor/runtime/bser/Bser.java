package im.actor.runtime.bser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.collections.SparseArray;

/**
 * Bser: the binary form of api and stored objects. A message is a run of fields, each a varint
 * key (tag << 3 | wire type) then its value: type 0 a varint (int, long, bool), type 1 eight
 * bytes (double bits, big-endian), type 2 a varint length then bytes (string as UTF-8, bytes, a
 * nested object). A repeated field repeats its key. Absent fields are simply not written.
 */
public final class Bser {

    public static final int TYPE_VARINT = 0;
    public static final int TYPE_FIXED64 = 1;
    public static final int TYPE_BYTES = 2;

    private Bser() {
    }

    public static <T extends BserObject> T parse(T obj, byte[] data) throws IOException {
        obj.parse(new BserValues(parseFields(new DataInput(data))));
        return obj;
    }

    public static <T extends BserObject> T parse(T obj, DataInput input) throws IOException {
        obj.parse(new BserValues(parseFields(input)));
        return obj;
    }

    /**
     * Reads every field: a varint becomes Long, fixed64 Double, bytes byte[]; a repeated tag
     * becomes a List of those.
     */
    @SuppressWarnings("unchecked")
    static SparseArray<Object> parseFields(DataInput input) throws IOException {
        SparseArray<Object> res = new SparseArray<>();
        while (!input.isEOF()) {
            long key = input.readVarInt();
            int id = (int) (key >>> 3);
            Object value;
            switch ((int) (key & 7)) {
                case TYPE_VARINT:
                    value = input.readVarInt();
                    break;
                case TYPE_FIXED64:
                    long bits = 0;
                    for (int i = 0; i < 8; i++) {
                        bits = (bits << 8) | input.readByte();
                    }
                    value = Double.longBitsToDouble(bits);
                    break;
                case TYPE_BYTES:
                    value = input.readProtoBytes();
                    break;
                default:
                    throw new IOException("Unknown wire type " + (key & 7));
            }
            Object old = res.get(id);
            if (old == null) {
                res.put(id, value);
            } else if (old instanceof List) {
                ((List<Object>) old).add(value);
            } else {
                List<Object> list = new ArrayList<>();
                list.add(old);
                list.add(value);
                res.put(id, list);
            }
        }
        return res;
    }
}
