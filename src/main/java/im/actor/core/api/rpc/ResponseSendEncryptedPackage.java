/*
 * Wraps one value, the server date of a sent encrypted package, as Bser field 1, which parse reads
 * and serialize writes. fromBytes builds an instance from raw bytes through Bser.parse, and
 * getHeaderKey returns HEADER to tag it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Server date of the sent package.
 */
public class ResponseSendEncryptedPackage extends Response {

    public static final int HEADER = 0xa22;
    public static ResponseSendEncryptedPackage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSendEncryptedPackage(), data);
    }

    /**
     * Stays 0 on an instance made with the empty constructor until parse or the other constructor
     * sets it.
     */
    private long date;

    public ResponseSendEncryptedPackage(long date) {
        this.date = date;
    }

    public ResponseSendEncryptedPackage() {

    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.date = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.date);
    }

    @Override
    public String toString() {
        String res = "tuple SendEncryptedPackage{";
        res += "date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
