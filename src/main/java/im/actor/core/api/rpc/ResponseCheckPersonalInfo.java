/*
 * Holds the reply to a personal info check: a status flag, an upload URL, an order id and a
 * repeated list of ApiPair headers under Bser tags 1 to 4. fromBytes hands a blank instance to
 * Bser.parse, which calls parse to fill the fields. serialize writes them back under the same
 * tags. getHeaderKey returns HEADER to identify the reply.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.api.ApiPair;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseCheckPersonalInfo extends Response {

    public static ResponseCheckPersonalInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCheckPersonalInfo(), data);
    }

    public static final int HEADER = 0x43;
    private boolean status;
    private String uploadUrl;
    private String orderId;
    private List<ApiPair> headers;

    public ResponseCheckPersonalInfo(boolean status, String uploadUrl, String orderId, List<ApiPair> headers) {
        this.status = status;
        this.uploadUrl = uploadUrl;
        this.orderId = orderId;
        this.headers = headers;
    }

    public ResponseCheckPersonalInfo() {

    }

    /**
     * The annotation names the JSON property, because status() does not follow getter naming.
     */
    @JsonProperty("status")
    public boolean status() {
        return this.status;
    }

    public String getUploadUrl() {
        return this.uploadUrl;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public List<ApiPair> getHeaders() {
        return this.headers;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.status = values.getBool(1);
        this.uploadUrl = values.getString(2);
        this.orderId = values.getString(3);
        // One blank ApiPair is created for each occurrence of tag 4. For example, two occurrences
        // give two placeholders, and getRepeatedObj decodes into them.
        List<ApiPair> _headers = new ArrayList<ApiPair>();
        for (int i = 0; i < values.getRepeatedCount(4); i ++) {
            _headers.add(new ApiPair());
        }
        this.headers = values.getRepeatedObj(4, _headers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The primitive status is always written.
        writer.writeBool(1, this.status);
        // A null uploadUrl or orderId throws an IOException. Tag 1 has already been written by
        // then.
        if (this.uploadUrl == null) {
            throw new IOException();
        }
        writer.writeString(2, this.uploadUrl);
        if (this.orderId == null) {
            throw new IOException();
        }
        writer.writeString(3, this.orderId);
        // headers goes straight to writeRepeatedObj, with no null check here.
        writer.writeRepeatedObj(4, this.headers);
    }

    @Override
    public String toString() {
        String res = "tuple CheckPersonalInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
