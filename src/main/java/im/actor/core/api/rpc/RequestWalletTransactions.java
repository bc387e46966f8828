/*
 * Asks for transactions using four Bser fields: skip and count as longs, an account number string
 * and a desc flag; the answer type is ResponseWalletTransactions. fromBytes fills an empty
 * instance through parse, and serialize writes fields 1 to 4 in that order. No range check is made
 * on skip or count, so negative values are encoded as given.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A page of the user's wallet transactions.
 */
public class RequestWalletTransactions extends Request<ResponseWalletTransactions> {

    public static final int HEADER = 0x9d;
    public static RequestWalletTransactions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransactions(), data);
    }

    private long skip;
    private long count;
    private String accountNumber;
    private boolean desc;

    public RequestWalletTransactions(long skip, long count, String accountNumber, boolean desc) {
        this.skip = skip;
        this.count = count;
        this.accountNumber = accountNumber;
        this.desc = desc;
    }

    public RequestWalletTransactions() {

    }

    public long getSkip() {
        return this.skip;
    }

    public long getCount() {
        return this.count;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public boolean getDesc() {
        return this.desc;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The read order and field numbers match serialize, and both methods must keep the same
        // numbers for a round trip to work.
        this.skip = values.getLong(1);
        this.count = values.getLong(2);
        this.accountNumber = values.getString(3);
        this.desc = values.getBool(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.skip);
        writer.writeLong(2, this.count);
        // Only the account number is checked. The long and boolean fields cannot be null and are
        // always written.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(3, this.accountNumber);
        writer.writeBool(4, this.desc);
    }

    @Override
    public String toString() {
        // All four fields appear in the text, including the account number.
        String res = "rpc WalletTransactions{";
        res += "skip=" + this.skip;
        res += ", count=" + this.count;
        res += ", accountNumber=" + this.accountNumber;
        res += ", desc=" + this.desc;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
