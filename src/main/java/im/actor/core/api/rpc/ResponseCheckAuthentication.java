/*
 * Holds the reply to an authentication check, moving nine fields between Java and the Bser wire
 * form under tags 1 to 9. Tag 9 is a repeated list of ApiPair headers. fromBytes hands a blank
 * instance to Bser.parse, which fills it through parse. serialize writes the fields back under the
 * same tags, in the same order. getHeaderKey returns HEADER to identify this reply.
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

public class ResponseCheckAuthentication extends Response {

    public static ResponseCheckAuthentication fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCheckAuthentication(), data);
    }

    public static final int HEADER = 0x44;
    private boolean status;
    private String firstName;
    private String lastName;
    private long avatarId;
    private long avatarAccessHash;
    private String statusType;
    private String uploadUrl;
    private String orderId;
    private List<ApiPair> headers;

    public ResponseCheckAuthentication(boolean status, String firstName, String lastName, long avatarId, long avatarAccessHash, String statusType, String uploadUrl, String orderId, List<ApiPair> headers) {
        this.status = status;
        this.firstName = firstName;
        this.lastName = lastName;
        this.avatarId = avatarId;
        this.avatarAccessHash = avatarAccessHash;
        this.statusType = statusType;
        this.uploadUrl = uploadUrl;
        this.orderId = orderId;
        this.headers = headers;
    }

    /**
     * Fields stay unset until parse runs. headers stays null until then.
     */
    public ResponseCheckAuthentication() {

    }

    /**
     * The accessor lacks a get or is prefix, so the annotation makes Jackson expose it as the
     * status property.
     */
    @JsonProperty("status")
    public boolean status() {
        return this.status;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public long getAvatarId() {
        return this.avatarId;
    }

    public long getAvatarAccessHash() {
        return this.avatarAccessHash;
    }

    public String getStatusType() {
        return this.statusType;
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
        // Each tag read here matches the field that serialize writes under that tag.
        this.status = values.getBool(1);
        this.firstName = values.getString(2);
        this.lastName = values.getString(3);
        this.avatarId = values.getLong(4);
        this.avatarAccessHash = values.getLong(5);
        this.statusType = values.getString(6);
        this.uploadUrl = values.getString(7);
        this.orderId = values.getString(8);
        // getRepeatedObj needs a ready instance for each occurrence of tag 9. The loop creates one
        // blank ApiPair per occurrence: for example, three occurrences yield a list of three blank
        // pairs. The result of getRepeatedObj then becomes headers.
        List<ApiPair> _headers = new ArrayList<ApiPair>();
        for (int i = 0; i < values.getRepeatedCount(9); i ++) {
            _headers.add(new ApiPair());
        }
        this.headers = values.getRepeatedObj(9, _headers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The boolean is primitive and is always written.
        writer.writeBool(1, this.status);
        // Each string field is required. A null one throws an IOException after earlier tags are
        // already written.
        if (this.firstName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.firstName);
        if (this.lastName == null) {
            throw new IOException();
        }
        writer.writeString(3, this.lastName);
        // The avatar id and access hash are longs, so they are written unconditionally, zero
        // included.
        writer.writeLong(4, this.avatarId);
        writer.writeLong(5, this.avatarAccessHash);
        if (this.statusType == null) {
            throw new IOException();
        }
        writer.writeString(6, this.statusType);
        if (this.uploadUrl == null) {
            throw new IOException();
        }
        writer.writeString(7, this.uploadUrl);
        if (this.orderId == null) {
            throw new IOException();
        }
        writer.writeString(8, this.orderId);
        // The headers list is passed as is to writeRepeatedObj under tag 9, with no null check of
        // its own here.
        writer.writeRepeatedObj(9, this.headers);
    }

    @Override
    public String toString() {
        String res = "tuple CheckAuthentication{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
