/*
 * Carries a peer object and a meet id string between Bser bytes and fields 1 and 2. fromBytes
 * hands a blank instance and the data to Bser.parse. parse fills a new ApiPeer from field 1
 * through getObj, and serialize writes the peer as an object and the id as a string under the same
 * numbers.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Someone joined a call.
 */
public class UpdateMeetJoined extends Update {

    public static final int HEADER = 0x3228;
    public static UpdateMeetJoined fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMeetJoined(), data);
    }

    private ApiPeer peer;
    private String meetId;

    public UpdateMeetJoined(ApiPeer peer, String meetId) {
        this.peer = peer;
        this.meetId = meetId;
    }

    public UpdateMeetJoined() {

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
        // Both fields are required on output; a null peer throws an IOException before anything is
        // written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // When only the meet id is null, field 1 has already been written when the exception is
        // raised, so the output so far is incomplete.
        if (this.meetId == null) {
            throw new IOException();
        }
        writer.writeString(2, this.meetId);
    }

    @Override
    public String toString() {
        String res = "update MeetJoined{";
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
