/*
 * Converts a request for a wallet transfer to a bank account between Java fields and the Bser wire
 * form. It uses only the odd tags 1, 3, 5 and 7, and parse and serialize use the same odd numbers
 * for the same fields. fromBytes hands a blank instance to Bser.parse, which fills it through
 * parse. The request is typed to ResponseWalletTransferToBank, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletTransferToBank extends Request<ResponseWalletTransferToBank> {

    public static RequestWalletTransferToBank fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransferToBank(), data);
    }

    public static final int HEADER = 0xa0;
    private String accountNumber;
    private String amount;
    private String desc;
    private long rid;

    public RequestWalletTransferToBank(String accountNumber, String amount, String desc, long rid) {
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.desc = desc;
        this.rid = rid;
    }

    /**
     * Fields start null or zero until parse fills them.
     */
    public RequestWalletTransferToBank() {

    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The tags skip the even numbers, so accountNumber is 1, amount 3, desc 5 and rid 7. Any
        // change here must be mirrored in serialize.
        this.accountNumber = values.getString(1);
        this.amount = values.getString(3);
        this.desc = values.getString(5);
        this.rid = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null string field throws an IOException, and anything checked before it is already in
        // the writer.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.accountNumber);
        if (this.amount == null) {
            throw new IOException();
        }
        writer.writeString(3, this.amount);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(5, this.desc);
        // The long rid is always written at tag 7, with no null check because it is primitive.
        writer.writeLong(7, this.rid);
    }

    @Override
    public String toString() {
        String res = "rpc WalletTransferToBank{";
        res += "accountNumber=" + this.accountNumber;
        res += ", amount=" + this.amount;
        res += ", desc=" + this.desc;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
