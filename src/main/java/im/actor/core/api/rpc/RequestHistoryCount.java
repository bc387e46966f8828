/*
 * Holds a request that counts the messages of a conversation matching a set of filters, answered
 * with a ResponseInt. It carries the same filter fields as RequestLoadHistory, here under tags 1
 * to 8: the peer, an optional single parent id, lists of parent ids, data types, excluded data
 * types and random ids, and two flags. serialize writes each field under its tag and parse reads
 * the same tags back, so the numbering in the two methods must stay aligned.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Number of messages a RequestLoadHistory with the same filters would return in all.
 */
public class RequestHistoryCount extends Request<ResponseInt> {

    public static final int HEADER = 0x3013;
    public static RequestHistoryCount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestHistoryCount(), data);
    }

    private ApiOutPeer peer;
    /**
     * Boxed so that null can mean the parent id is absent; serialize omits tag 2 then, and parse
     * reads it with optLong.
     */
    private Long parentId;
    private List<Long> parentIds;
    private List<String> dataTypes;
    private boolean justArchive;
    private boolean loadChildren;
    private List<String> notDataTypes;
    private List<Long> randomIds;

    public RequestHistoryCount(ApiOutPeer peer, Long parentId, List<Long> parentIds, List<String> dataTypes, boolean justArchive, boolean loadChildren, List<String> notDataTypes, List<Long> randomIds) {
        this.peer = peer;
        this.parentId = parentId;
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.justArchive = justArchive;
        this.loadChildren = loadChildren;
        this.notDataTypes = notDataTypes;
        this.randomIds = randomIds;
    }

    public RequestHistoryCount() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public List<Long> getParentIds() {
        return this.parentIds;
    }

    public List<String> getDataTypes() {
        return this.dataTypes;
    }

    public boolean getJustArchive() {
        return this.justArchive;
    }

    public boolean getLoadChildren() {
        return this.loadChildren;
    }

    public List<String> getNotDataTypes() {
        return this.notDataTypes;
    }

    public List<Long> getRandomIds() {
        return this.randomIds;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.parentId = values.optLong(2);
        this.parentIds = values.getRepeatedLong(3);
        this.dataTypes = values.getRepeatedString(4);
        this.justArchive = values.getBool(5);
        this.loadChildren = values.getBool(6);
        this.notDataTypes = values.getRepeatedString(7);
        this.randomIds = values.getRepeatedLong(8);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is required: a null peer aborts with an IOException before any field is
        // written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // A null parentId leaves tag 2 out of the body entirely.
        if (this.parentId != null) {
            writer.writeLong(2, this.parentId);
        }
        // Parent ids go under tag 3, separate from the single parent id under tag 2, so a request
        // can carry either or both.
        writer.writeRepeatedLong(3, this.parentIds);
        writer.writeRepeatedString(4, this.dataTypes);
        // The two flags are primitives and are always written, false included.
        writer.writeBool(5, this.justArchive);
        writer.writeBool(6, this.loadChildren);
        writer.writeRepeatedString(7, this.notDataTypes);
        writer.writeRepeatedLong(8, this.randomIds);
    }

    @Override
    public String toString() {
        String res = "rpc HistoryCount{";
        res += "peer=" + this.peer;
        res += ", parentId=" + this.parentId;
        res += ", parentIds=" + this.parentIds;
        res += ", dataTypes=" + this.dataTypes;
        res += ", justArchive=" + this.justArchive;
        res += ", loadChildren=" + this.loadChildren;
        res += ", notDataTypes=" + this.notDataTypes;
        res += ", randomIds=" + this.randomIds;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
