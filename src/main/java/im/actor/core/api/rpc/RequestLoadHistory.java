/*
 * Holds a request for a page of a conversation's messages. Beyond the peer, start date, direction,
 * limit and zip flag, it carries update optimizations and the same filter fields as
 * RequestHistoryCount, but under tags 7 to 13 instead of 2 to 8. serialize writes each field under
 * its tag and parse reads the same tags, turning enum values to and from their ints through
 * ApiListLoadMode and ApiUpdateOptimization. The peer and load mode are required; serialize throws
 * an IOException when either is null.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiListLoadMode;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiUpdateOptimization;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a conversation's messages from date in loadMode direction, filtered by parent ids and data types.
 */
public class RequestLoadHistory extends Request<ResponseLoadHistory> {

    public static final int HEADER = 0x3012;
    public static RequestLoadHistory fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadHistory(), data);
    }

    private ApiOutPeer peer;
    private boolean zipAllowed;
    private long date;
    private ApiListLoadMode loadMode;
    private int limit;
    private List<ApiUpdateOptimization> optimizations;
    /**
     * Boxed so null can mark the parent id as absent; serialize then leaves tag 7 out and parse
     * reads it with optLong.
     */
    private Long parentId;
    private List<Long> parentIds;
    private List<String> dataTypes;
    private boolean justArchive;
    private boolean loadChildren;
    private List<String> notDataTypes;
    private List<Long> randomIds;

    public RequestLoadHistory(ApiOutPeer peer, boolean zipAllowed, long date, ApiListLoadMode loadMode, int limit, List<ApiUpdateOptimization> optimizations, Long parentId, List<Long> parentIds, List<String> dataTypes, boolean justArchive, boolean loadChildren, List<String> notDataTypes, List<Long> randomIds) {
        this.peer = peer;
        this.zipAllowed = zipAllowed;
        this.date = date;
        this.loadMode = loadMode;
        this.limit = limit;
        this.optimizations = optimizations;
        this.parentId = parentId;
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.justArchive = justArchive;
        this.loadChildren = loadChildren;
        this.notDataTypes = notDataTypes;
        this.randomIds = randomIds;
    }

    public RequestLoadHistory() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public boolean getZipAllowed() {
        return this.zipAllowed;
    }

    public long getDate() {
        return this.date;
    }

    public ApiListLoadMode getLoadMode() {
        return this.loadMode;
    }

    public int getLimit() {
        return this.limit;
    }

    public List<ApiUpdateOptimization> getOptimizations() {
        return this.optimizations;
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
        this.zipAllowed = values.getBool(2);
        this.date = values.getLong(3);
        // Tag 4 holds the mode as an int; ApiListLoadMode.parse maps it back to the enum.
        this.loadMode = ApiListLoadMode.parse(values.getInt(4));
        this.limit = values.getInt(5);
        // Each int under the repeated tag 6 is turned into an ApiUpdateOptimization in the order
        // received; with values for two optimizations the list ends up holding two entries, and
        // with none it stays empty.
        List<ApiUpdateOptimization> _optimizations = new ArrayList<ApiUpdateOptimization>();
        for (int b : values.getRepeatedInt(6)) {
            _optimizations.add(ApiUpdateOptimization.parse(b));
        }
        this.optimizations = _optimizations;
        this.parentId = values.optLong(7);
        this.parentIds = values.getRepeatedLong(8);
        this.dataTypes = values.getRepeatedString(9);
        this.justArchive = values.getBool(10);
        this.loadChildren = values.getBool(11);
        this.notDataTypes = values.getRepeatedString(12);
        this.randomIds = values.getRepeatedLong(13);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer check runs first, so a null peer throws before anything is written; the
        // loadMode check runs only after tags 1 to 3 are written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeBool(2, this.zipAllowed);
        writer.writeLong(3, this.date);
        if (this.loadMode == null) {
            throw new IOException();
        }
        // getValue gives the int that parse hands back to ApiListLoadMode.parse.
        writer.writeInt(4, this.loadMode.getValue());
        writer.writeInt(5, this.limit);
        // Optimizations are written as one writeInt per element under tag 6 instead of a
        // repeated-int call; the loop iterates the list directly, so serialize needs a non-null
        // list, while an empty one writes nothing for tag 6.
        for (ApiUpdateOptimization _v : this.optimizations) {
            writer.writeInt(6, _v.getValue());
        }
        // parentId is written only when set.
        if (this.parentId != null) {
            writer.writeLong(7, this.parentId);
        }
        // Tags 8 to 13 mirror tags 3 to 8 of RequestHistoryCount in the same order, so a filter
        // set built for one request maps field by field onto the other.
        writer.writeRepeatedLong(8, this.parentIds);
        writer.writeRepeatedString(9, this.dataTypes);
        writer.writeBool(10, this.justArchive);
        writer.writeBool(11, this.loadChildren);
        writer.writeRepeatedString(12, this.notDataTypes);
        writer.writeRepeatedLong(13, this.randomIds);
    }

    @Override
    public String toString() {
        String res = "rpc LoadHistory{";
        res += "peer=" + this.peer;
        res += ", zipAllowed=" + this.zipAllowed;
        res += ", date=" + this.date;
        res += ", loadMode=" + this.loadMode;
        res += ", limit=" + this.limit;
        res += ", optimizations=" + this.optimizations;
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
