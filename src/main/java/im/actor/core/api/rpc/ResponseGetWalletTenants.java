/*
 * Wraps the reply that lists wallet tenants and converts it to and from the Bser format under tag
 * 1. fromBytes parses into an empty instance. parse creates one empty ApiWalletTenant per repeated
 * entry and then fills them with getRepeatedObj. serialize writes the list back under the same
 * tag, and the header number identifies this reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletTenant;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetWalletTenants extends Response {

    /**
     * Type number for this reply; getHeaderKey returns the same literal.
     */
    public static final int HEADER = 139;
    public static ResponseGetWalletTenants fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetWalletTenants(), data);
    }

    private List<ApiWalletTenant> tenants;

    public ResponseGetWalletTenants(List<ApiWalletTenant> tenants) {
        this.tenants = tenants;
    }

    public ResponseGetWalletTenants() {

    }

    public List<ApiWalletTenant> getTenants() {
        return this.tenants;
    }

    /**
     * One empty tenant is created per entry at tag 1, e.g. two for two entries, and getRepeatedObj
     * then fills them from the wire.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiWalletTenant> _tenants = new ArrayList<ApiWalletTenant>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _tenants.add(new ApiWalletTenant());
        }
        this.tenants = values.getRepeatedObj(1, _tenants);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.tenants);
    }

    @Override
    public String toString() {
        // Prints the fixed tuple name only, with no tenant data.
        String res = "tuple GetWalletTenants{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 139;
    }
}
