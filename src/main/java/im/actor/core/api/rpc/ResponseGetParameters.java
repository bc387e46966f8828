/*
 * Wraps the reply that carries a list of ApiParameter objects and converts it to and from the Bser
 * format through tag 1. fromBytes parses into an empty instance. parse first creates one empty
 * ApiParameter for each repeated entry and then lets getRepeatedObj fill them. serialize writes
 * the list back under the same tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiParameter;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetParameters extends Response {

    /**
     * Type number for this reply; getHeaderKey must return the same value.
     */
    public static final int HEADER = 135;
    public static ResponseGetParameters fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetParameters(), data);
    }

    private List<ApiParameter> parameters;

    public ResponseGetParameters(List<ApiParameter> parameters) {
        this.parameters = parameters;
    }

    public ResponseGetParameters() {

    }

    public List<ApiParameter> getParameters() {
        return this.parameters;
    }

    /**
     * The loop adds one empty object per entry found at tag 1. With three entries on the wire,
     * three empty ApiParameter objects are created and then filled from those entries.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiParameter> _parameters = new ArrayList<ApiParameter>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _parameters.add(new ApiParameter());
        }
        this.parameters = values.getRepeatedObj(1, _parameters);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.parameters);
    }

    @Override
    public String toString() {
        // Prints no parameters, only the fixed tuple name.
        String res = "tuple GetParameters{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 135;
    }
}
