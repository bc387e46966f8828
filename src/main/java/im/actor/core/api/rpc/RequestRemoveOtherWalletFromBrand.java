/*
 * Describes an RPC request carrying one brand code string, answered with
 * ResponseRemoveOtherWalletFromBrand. The code is Bser field 1: the one-argument constructor sets
 * it for sending, fromBytes fills it through parse, and serialize writes it.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestRemoveOtherWalletFromBrand extends Request<ResponseRemoveOtherWalletFromBrand> {

    public static final int HEADER = 4021;
    public static RequestRemoveOtherWalletFromBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveOtherWalletFromBrand(), data);
    }

    private String brandCode;

    public RequestRemoveOtherWalletFromBrand(@NotNull String brandCode) {
        this.brandCode = brandCode;
    }

    public RequestRemoveOtherWalletFromBrand() {

    }

    @NotNull
    public String getBrandCode() {
        return this.brandCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads field 1 into brandCode. The no-argument constructor leaves it null until this
        // runs.
        this.brandCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // brandCode must be set before encoding. A null value throws IOException and nothing is
        // written.
        if (this.brandCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.brandCode);
    }

    @Override
    public String toString() {
        String res = "rpc RemoveOtherWalletFromBrand{";
        res += "brandCode=" + this.brandCode;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
