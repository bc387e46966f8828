/*
 * Wraps one boolean under Bser field 1 as an RPC response: parse reads it with getBool, and
 * serialize writes it with writeBool unconditionally.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Whether the wallet was removed.
 */
public class ResponseRemoveOtherWalletFromBrand extends Response {

    public static final int HEADER = 0xfb5;
    public static ResponseRemoveOtherWalletFromBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseRemoveOtherWalletFromBrand(), data);
    }

    /**
     * A primitive, so it is false on an instance that has not been parsed or given a value through
     * the constructor.
     */
    private boolean isRemoved;

    public ResponseRemoveOtherWalletFromBrand(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public ResponseRemoveOtherWalletFromBrand() {

    }

    public boolean isRemoved() {
        return this.isRemoved;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.isRemoved = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Written even when false, so field 1 appears in every encoding of this response.
        writer.writeBool(1, this.isRemoved);
    }

    @Override
    public String toString() {
        String res = "tuple RemoveOtherWalletFromBrand{";
        res += "isRemoved=" + this.isRemoved;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
