/*
 * Holds a list of ApiUpdateOptimization values for a request answered by
 * ResponseLoadGroupedDialogs, encoding each value as an int under Bser field 1. serialize turns
 * every entry into its int through getValue, and parse maps each repeated int back through
 * ApiUpdateOptimization.parse into a newly built list.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUpdateOptimization;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestLoadGroupedDialogs extends Request<ResponseLoadGroupedDialogs> {

    public static RequestLoadGroupedDialogs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadGroupedDialogs(), data);
    }

    public static final int HEADER = 0xe1;
    private List<ApiUpdateOptimization> optimizations;

    public RequestLoadGroupedDialogs(List<ApiUpdateOptimization> optimizations) {
        this.optimizations = optimizations;
    }

    public RequestLoadGroupedDialogs() {

    }

    public List<ApiUpdateOptimization> getOptimizations() {
        return this.optimizations;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiUpdateOptimization> _optimizations = new ArrayList<ApiUpdateOptimization>();
        // Each int stored under field 1 becomes one list entry, in the same order; two stored ints
        // give a list of two optimizations. optimizations is then replaced by this fresh list.
        for (int b : values.getRepeatedInt(1)) {
            _optimizations.add(ApiUpdateOptimization.parse(b));
        }
        this.optimizations = _optimizations;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The repeated field is written as one writeInt call per entry, all with field id 1,
        // matching the getRepeatedInt(1) read in parse.
        for (ApiUpdateOptimization _v : this.optimizations) {
            writer.writeInt(1, _v.getValue());
        }
    }

    @Override
    public String toString() {
        String res = "rpc LoadGroupedDialogs{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
