/*
 * Reads bytes, varints and length-prefixed byte runs from a window of an array, advancing one
 * offset until end. Every read checks the window first and throws IOException rather than reading
 * past it.
 */
package im.actor.runtime.bser;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads what DataOutput wrote; running past the end throws IOException.
 */
public class DataInput {

    private final byte[] data;
    private int offset;
    private final int end;

    public DataInput(byte[] data) {
        this(data, 0, data.length);
    }

    public DataInput(byte[] data, int offset, int len) {
        this.data = data;
        this.offset = offset;
        this.end = offset + len;
    }

    public boolean isEOF() {
        return offset >= end;
    }

    public int readByte() throws IOException {
        if (offset >= end) {
            throw new IOException("Unexpected end of data");
        }
        return data[offset++] & 0xFF;
    }

    public byte[] readBytes(int count) throws IOException {
        // Comparing with end - offset instead of adding to offset avoids int overflow for huge
        // counts.
        if (count < 0 || count > end - offset) {
            throw new IOException("Unexpected end of data");
        }
        byte[] res = Arrays.copyOfRange(data, offset, offset + count);
        offset += count;
        return res;
    }

    public long readVarInt() throws IOException {
        long res = 0;
        // At most ten bytes are read: bytes AC 02 give 0x2C | 2 << 7 = 300, and a tenth byte with
        // its high bit set throws.
        for (int shift = 0; shift < 70; shift += 7) {
            int b = readByte();
            res |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return res;
            }
        }
        throw new IOException("Malformed varint");
    }

    public byte[] readProtoBytes() throws IOException {
        long len = readVarInt();
        // Lengths beyond Integer.MAX_VALUE are refused before narrowing to int.
        if (len > Integer.MAX_VALUE) {
            throw new IOException("Too long");
        }
        return readBytes((int) len);
    }
}
