/*
 * Holds a list of ApiVoucherItem entries plus a long count as an RPC response in the Bser format.
 * fromBytes passes a blank instance to Bser.parse, whose call to parse decodes the repeated field
 * 1 and then field 2. serialize writes the list and the count back under the same numbers.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiVoucherItem;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ResponseVouchers extends Response {

    public static final int HEADER = 0xd6;
    public static ResponseVouchers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseVouchers(), data);
    }

    private List<ApiVoucherItem> vouchers;
    private long count;

    public ResponseVouchers(@NotNull List<ApiVoucherItem> vouchers, long count) {
        this.vouchers = vouchers;
        this.count = count;
    }

    public ResponseVouchers() {

    }

    @NotNull
    public List<ApiVoucherItem> getVouchers() {
        return this.vouchers;
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedObj is handed a list of empty targets to decode into, one per element counted
        // in field 1. For example, three encoded vouchers make the loop add three blank
        // ApiVoucherItem objects, which are then filled.
        List<ApiVoucherItem> _vouchers = new ArrayList<ApiVoucherItem>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _vouchers.add(new ApiVoucherItem());
        }
        this.vouchers = values.getRepeatedObj(1, _vouchers);
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.vouchers);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        String res = "tuple Vouchers{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
