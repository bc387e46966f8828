/*
 * Carries a list of wallet transactions in Bser repeated field 1 together with a long count in
 * field 2. parse and serialize handle the two fields in that order with the same numbers, and
 * fromBytes runs parse on a fresh instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletTransaction;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseWalletTransactions extends Response {

    public static final int HEADER = 0x9e;
    public static ResponseWalletTransactions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransactions(), data);
    }

    private List<ApiWalletTransaction> transactions;
    /**
     * Stored apart from the list in field 2; nothing here derives it from the list size, so the
     * two values may differ.
     */
    private long count;

    public ResponseWalletTransactions(@NotNull List<ApiWalletTransaction> transactions, long count) {
        this.transactions = transactions;
        this.count = count;
    }

    public ResponseWalletTransactions() {

    }

    @NotNull
    public List<ApiWalletTransaction> getTransactions() {
        return this.transactions;
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Builds one empty ApiWalletTransaction per repeated entry of field 1 so getRepeatedObj
        // has a target object to fill for each; for example three entries give three placeholders,
        // and no entries give an empty list.
        List<ApiWalletTransaction> _transactions = new ArrayList<ApiWalletTransaction>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _transactions.add(new ApiWalletTransaction());
        }
        this.transactions = values.getRepeatedObj(1, _transactions);
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Field numbers must match those read in parse, 1 for the list and 2 for the count, or a
        // round trip would put the values in the wrong places.
        writer.writeRepeatedObj(1, transactions);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        String res = "tuple WalletTransactions{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
