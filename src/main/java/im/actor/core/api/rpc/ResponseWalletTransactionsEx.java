/*
 * Carries a list of wallet transactions in Bser repeated field 1 plus a long count in field 2,
 * with the same layout as the plain transactions response but its own header key. parse and
 * serialize use matching field numbers, and fromBytes fills a fresh instance through parse.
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

public class ResponseWalletTransactionsEx extends Response {

    public static final int HEADER = 0x9f;
    public static ResponseWalletTransactionsEx fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransactionsEx(), data);
    }

    private List<ApiWalletTransaction> transactions;
    /**
     * Read from field 2 independently of the list, so it is not tied to how many transactions
     * field 1 holds.
     */
    private long count;

    public ResponseWalletTransactionsEx(@NotNull List<ApiWalletTransaction> transactions, long count) {
        this.transactions = transactions;
        this.count = count;
    }

    public ResponseWalletTransactionsEx() {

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
        // One blank ApiWalletTransaction is created for each repeated entry in field 1, giving
        // getRepeatedObj objects to populate; two entries yield two filled objects, zero entries
        // an empty list.
        List<ApiWalletTransaction> _transactions = new ArrayList<ApiWalletTransaction>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _transactions.add(new ApiWalletTransaction());
        }
        this.transactions = values.getRepeatedObj(1, _transactions);
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writes the list before the count, using the same numbers 1 and 2 that parse reads, so
        // decoding an encoded instance restores both values.
        writer.writeRepeatedObj(1, transactions);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        String res = "tuple WalletTransactionsEx{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
