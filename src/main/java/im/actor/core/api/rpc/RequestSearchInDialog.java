/*
 * Describes an RPC search request within one dialog, answered with ResponseSearchInDialog. Five
 * values are carried as Bser fields 1 to 5: peer and phrase are required, offset and limit are
 * plain ints, and parentId is optional. serialize checks the required fields before writing them,
 * while parse reads all five back, using optLong for parentId to match serialize, which leaves out
 * field 5 when parentId is null.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestSearchInDialog extends Request<ResponseSearchInDialog> {

    public static final int HEADER = 3458;
    public static RequestSearchInDialog fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSearchInDialog(), data);
    }

    private ApiOutPeer peer;
    private String phrase;
    private int offset;
    private int limit;
    /**
     * Nullable. When it is null, field 5 is left out of the encoded request.
     */
    private Long parentId;

    public RequestSearchInDialog(@NotNull ApiOutPeer peer, @NotNull String phrase, int offset, int limit, @Nullable Long parentId) {
        this.peer = peer;
        this.phrase = phrase;
        this.offset = offset;
        this.limit = limit;
        this.parentId = parentId;
    }

    public RequestSearchInDialog() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    @NotNull
    public String getPhrase() {
        return this.phrase;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLimit() {
        return this.limit;
    }

    @Nullable
    public Long getParentId() {
        return this.parentId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.phrase = values.getString(2);
        this.offset = values.getInt(3);
        this.limit = values.getInt(4);
        // Uses optLong into a boxed Long because serialize may leave field 5 out.
        this.parentId = values.optLong(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer and phrase are checked in field order, so a null phrase throws only after field 1
        // has already been written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        if (this.phrase == null) {
            throw new IOException();
        }
        writer.writeString(2, this.phrase);
        writer.writeInt(3, this.offset);
        writer.writeInt(4, this.limit);
        // A null parentId writes nothing for field 5, whereas a null required field throws.
        if (this.parentId != null) {
            writer.writeLong(5, this.parentId);
        }
    }

    @Override
    public String toString() {
        String res = "rpc SearchInDialog{";
        res += "peer=" + this.peer;
        res += ", phrase=" + this.phrase;
        res += ", offset=" + this.offset;
        res += ", limit=" + this.limit;
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
