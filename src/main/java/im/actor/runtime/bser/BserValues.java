/*
 * Gives typed access to one parsed bser object's fields, held in a SparseArray keyed by tag whose
 * values are Long, Double, byte[] or a List of these for a tag seen more than once. Every getter
 * goes through value or list, and both record the tag in read, which is what hasRemaining and
 * buildRemaining consult. Scalar getters take the last entry of a repeated tag. Nested objects are
 * handed as bytes to Bser.parse, and a value of the wrong kind raises IOException.
 */
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import im.actor.runtime.collections.SparseArray;

/**
 * Fields of one parsed bser object. getX returns 0, false or null for an absent tag, optX
 * returns null. Tags never read stay available through buildRemaining.
 */
public class BserValues {

    /**
     * Parsed values by tag; a List marks a tag that occurred several times.
     */
    private final SparseArray<Object> fields;
    /**
     * Tags any getter asked for, even ones that were absent; buildRemaining leaves these out.
     */
    private final HashSet<Integer> read = new HashSet<>();

    public BserValues(SparseArray<Object> fields) {
        this.fields = fields;
    }

    /**
     * Marks id as read, then returns the value; for a repeated tag the last entry wins, so entries
     * [3, 7] read as 7.
     */
    private Object value(int id) throws IOException {
        read.add(id);
        Object v = fields.get(id);
        if (v instanceof List) {
            List<?> l = (List<?>) v;
            v = l.get(l.size() - 1);
        }
        return v;
    }

    /**
     * Views any tag as a list: absent gives an empty list, a single value a one-element list, and
     * a repeated tag its own list as stored.
     */
    private List<Object> list(int id) {
        read.add(id);
        Object v = fields.get(id);
        if (v == null) {
            return Collections.emptyList();
        }
        if (v instanceof List) {
            //noinspection unchecked
            return (List<Object>) v;
        }
        return Collections.singletonList(v);
    }

    public Long optLong(int id) throws IOException {
        Object v = value(id);
        if (v == null) {
            return null;
        }
        if (v instanceof Long) {
            return (Long) v;
        }
        // A Double field read as a number yields its raw IEEE bit pattern, not a rounded value.
        if (v instanceof Double) {
            return Double.doubleToRawLongBits((Double) v);
        }
        throw new IOException("Field " + id + " is not a number");
    }

    public long getLong(int id) throws IOException {
        Long v = optLong(id);
        return v != null ? v : 0;
    }

    public long getLong(int id, long defValue) throws IOException {
        Long v = optLong(id);
        return v != null ? v : defValue;
    }

    /**
     * Narrows by keeping the low 32 bits, so 4294967297 (2^32 + 1) becomes 1.
     */
    public Integer optInt(int id) throws IOException {
        Long v = optLong(id);
        return v != null ? (int) (long) v : null;
    }

    public int getInt(int id) throws IOException {
        return (int) getLong(id);
    }

    public int getInt(int id, int defValue) throws IOException {
        return (int) getLong(id, defValue);
    }

    /**
     * Any nonzero number is true; a Double field counts by its bits, so 0.0 is false.
     */
    public Boolean optBool(int id) throws IOException {
        Long v = optLong(id);
        return v != null ? v != 0 : null;
    }

    public boolean getBool(int id) throws IOException {
        return getLong(id) != 0;
    }

    public boolean getBool(int id, boolean defValue) throws IOException {
        Boolean v = optBool(id);
        return v != null ? v : defValue;
    }

    /**
     * Only a Double qualifies; a varint field makes this throw instead of converting.
     */
    public Double optDouble(int id) throws IOException {
        Object v = value(id);
        if (v == null) {
            return null;
        }
        if (v instanceof Double) {
            return (Double) v;
        }
        throw new IOException("Field " + id + " is not a double");
    }

    public double getDouble(int id) throws IOException {
        Double v = optDouble(id);
        return v != null ? v : 0;
    }

    public byte[] optBytes(int id) throws IOException {
        Object v = value(id);
        if (v == null) {
            return null;
        }
        if (v instanceof byte[]) {
            return (byte[]) v;
        }
        throw new IOException("Field " + id + " is not bytes");
    }

    public byte[] getBytes(int id) throws IOException {
        return optBytes(id);
    }

    /**
     * Decodes the bytes as UTF-8.
     */
    public String optString(int id) throws IOException {
        byte[] v = optBytes(id);
        return v != null ? new String(v, StandardCharsets.UTF_8) : null;
    }

    public String getString(int id) throws IOException {
        return optString(id);
    }

    public String getString(int id, String defValue) throws IOException {
        String v = optString(id);
        return v != null ? v : defValue;
    }

    /**
     * Fills obj from the nested object at id; null when the tag is absent.
     */
    public <T extends BserObject> T optObj(int id, T obj) throws IOException {
        // The nested object travels as bytes, so a non-bytes value at id throws before any
        // parsing.
        byte[] v = optBytes(id);
        return v != null ? Bser.parse(obj, v) : null;
    }

    public <T extends BserObject> T getObj(int id, T obj) throws IOException {
        return optObj(id, obj);
    }

    public int getRepeatedCount(int id) throws IOException {
        return list(id).size();
    }

    /**
     * Fills the blanks of objs in order, one per repeated entry, and returns the list.
     */
    public <T extends BserObject> List<T> getRepeatedObj(int id, List<T> objs) throws IOException {
        List<Object> l = list(id);
        List<T> res = new ArrayList<>();
        // Pairs entries with blanks by index and stops at the shorter list: three entries and two
        // blanks give two objects.
        for (int i = 0; i < l.size() && i < objs.size(); i++) {
            res.add(Bser.parse(objs.get(i), (byte[]) l.get(i)));
        }
        return res;
    }

    public List<Long> getRepeatedLong(int id) throws IOException {
        List<Long> res = new ArrayList<>();
        for (Object o : list(id)) {
            res.add((Long) o);
        }
        return res;
    }

    public List<Integer> getRepeatedInt(int id) throws IOException {
        List<Integer> res = new ArrayList<>();
        for (Object o : list(id)) {
            // Each entry must be a Long; it is narrowed to its low 32 bits as in optInt.
            res.add((int) (long) (Long) o);
        }
        return res;
    }

    public List<String> getRepeatedString(int id) throws IOException {
        List<String> res = new ArrayList<>();
        for (Object o : list(id)) {
            res.add(new String((byte[]) o, StandardCharsets.UTF_8));
        }
        return res;
    }

    public List<byte[]> getRepeatedBytes(int id) throws IOException {
        List<byte[]> res = new ArrayList<>();
        for (Object o : list(id)) {
            res.add((byte[]) o);
        }
        return res;
    }

    /**
     * True when some tag was never asked for by a getter, whether or not it held a value.
     */
    public boolean hasRemaining() {
        for (int i = 0; i < fields.size(); i++) {
            if (!read.contains(fields.keyAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fields no getter has asked for, as parsed (Long, Double, byte[] or List).
     */
    public SparseArray<Object> buildRemaining() {
        SparseArray<Object> res = new SparseArray<>();
        for (int i = 0; i < fields.size(); i++) {
            int key = fields.keyAt(i);
            // Keeps values as stored, Lists included, so writeUnmapped can write a repeated tag
            // back entry by entry.
            if (!read.contains(key)) {
                res.put(key, fields.get(key));
            }
        }
        return res;
    }
}
