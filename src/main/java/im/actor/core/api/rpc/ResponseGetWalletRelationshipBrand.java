/*
 * Wraps the reply that lists ApiWalletBrandItem entries and converts it to and from the Bser
 * format under tag 1. fromBytes parses into an empty instance. parse creates one empty item per
 * repeated entry before getRepeatedObj fills them, and serialize writes the list back under the
 * same tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletBrandItem;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetWalletRelationshipBrand extends Response {

    /**
     * Type number for this reply; it must match what getHeaderKey returns.
     */
    public static final int HEADER = 3442;
    public static ResponseGetWalletRelationshipBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetWalletRelationshipBrand(), data);
    }

    private List<ApiWalletBrandItem> brands;

    public ResponseGetWalletRelationshipBrand(List<ApiWalletBrandItem> brands) {
        this.brands = brands;
    }

    public ResponseGetWalletRelationshipBrand() {

    }

    public List<ApiWalletBrandItem> getBrands() {
        return this.brands;
    }

    /**
     * The loop sizes the placeholder list by the count at tag 1: three entries give three empty
     * items, which getRepeatedObj then fills in order.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiWalletBrandItem> _brands = new ArrayList<ApiWalletBrandItem>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _brands.add(new ApiWalletBrandItem());
        }
        this.brands = values.getRepeatedObj(1, _brands);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.brands);
    }

    @Override
    public String toString() {
        // Prints the fixed tuple name only, without the brands.
        String res = "tuple GetWalletRelationshipBrand{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 3442;
    }
}
