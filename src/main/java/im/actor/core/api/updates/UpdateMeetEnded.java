/*
 * Carries a peer object and a meet id string between Bser bytes and fields 1 and 2. parse decodes
 * the peer into a new ApiPeer through getObj and reads the id with getString. serialize requires
 * both to be non-null and writes them under the same numbers.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A call ended.
 */
public class UpdateMeetEnded extends Update {

    public static final int HEADER = 0x3227;
    public static UpdateMeetEnded fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMeetEnded(), data);
    }

    private ApiPeer peer;
    private String meetId;

    public UpdateMeetEnded(ApiPeer peer, String meetId) {
        this.peer = peer;
        this.meetId = meetId;
    }

    public UpdateMeetEnded() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public String getMeetId() {
        return this.meetId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.meetId = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer aborts with an IOException before anything reaches the writer.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // The peer has already been handed to the writer when a null meet id raises the
        // IOException, so any output written up to that point is incomplete.
        if (this.meetId == null) {
            throw new IOException();
        }
        writer.writeString(2, this.meetId);
    }

    @Override
    public String toString() {
        String res = "update MeetEnded{";
        res += "peer=" + this.peer;
        res += ", meetId=" + this.meetId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
