/*
 * Wraps the reply that carries wallet accounts plus a count, converted to and from the Bser format
 * under tags 1 and 2. fromBytes parses into an empty instance. parse creates one empty
 * ApiWalletAccount for each entry at tag 1 and fills them, then reads the count. serialize writes
 * the list and always writes the count, since it is a primitive.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetThirdAccounts extends Response {

    /**
     * Type number for this reply; it must match the value returned by getHeaderKey.
     */
    public static final int HEADER = 3449;
    public static ResponseGetThirdAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetThirdAccounts(), data);
    }

    private List<ApiWalletAccount> accounts;
    /**
     * Primitive tag 2, always written. It is read separately from the list, so nothing here makes
     * it equal the list size.
     */
    private long count;

    public ResponseGetThirdAccounts(List<ApiWalletAccount> accounts, long count) {
        this.accounts = accounts;
        this.count = count;
    }

    public ResponseGetThirdAccounts() {

    }

    public List<ApiWalletAccount> getAccounts() {
        return this.accounts;
    }

    public long getCount() {
        return this.count;
    }

    /**
     * One empty account is created per entry at tag 1, e.g. four for four entries, before
     * getRepeatedObj fills them. The count is then read with getLong.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiWalletAccount> _accounts = new ArrayList<ApiWalletAccount>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _accounts.add(new ApiWalletAccount());
        }
        this.accounts = values.getRepeatedObj(1, _accounts);
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.accounts);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        // Prints only the fixed tuple name, with neither accounts nor count.
        String res = "tuple GetThirdAccounts{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 3449;
    }
}
