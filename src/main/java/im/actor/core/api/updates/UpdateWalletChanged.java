/*
 * Carries an update with the full list of my wallet accounts after a change, as repeated objects
 * in field 1. There is no peer and no null check. fromBytes parses into a blank instance, and
 * serialize writes the list back.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * My wallet accounts, all of them, after a change.
 */
public class UpdateWalletChanged extends Update {

    public static final int HEADER = 0x322a;
    public static UpdateWalletChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateWalletChanged(), data);
    }

    private List<ApiWalletAccount> accounts;

    public UpdateWalletChanged(List<ApiWalletAccount> accounts) {
        this.accounts = accounts;
    }

    public UpdateWalletChanged() {

    }

    public List<ApiWalletAccount> getAccounts() {
        return this.accounts;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One blank ApiWalletAccount is made per entry counted in field 1, giving getRepeatedObj
        // an instance for each. Two accounts give two blanks before the call.
        List<ApiWalletAccount> _accounts = new ArrayList<ApiWalletAccount>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _accounts.add(new ApiWalletAccount());
        }
        this.accounts = values.getRepeatedObj(1, _accounts);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.accounts);
    }

    @Override
    public String toString() {
        String res = "update WalletChanged{";
        res += "accounts=" + this.accounts;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
