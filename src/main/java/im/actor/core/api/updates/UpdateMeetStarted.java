/*
 * Carries a peer object and a meet data string between Bser bytes and fields 1 and 2. fromBytes
 * passes a blank instance and the data to Bser.parse. parse fills a new ApiPeer from field 1 and
 * reads field 2 as a string, and serialize writes both back under the same numbers.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A call started in a conversation; meetData is its JSON (JitsiMeetData).
 */
public class UpdateMeetStarted extends Update {

    public static final int HEADER = 0x3226;
    public static UpdateMeetStarted fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMeetStarted(), data);
    }

    private ApiPeer peer;
    private String meetData;

    public UpdateMeetStarted(ApiPeer peer, String meetData) {
        this.peer = peer;
        this.meetData = meetData;
    }

    public UpdateMeetStarted() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public String getMeetData() {
        return this.meetData;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        // The string is stored as received; nothing here parses or checks its content.
        this.meetData = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both fields are required on output; a null peer throws an IOException before anything is
        // written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // By this point the peer has already gone to the writer, so a null meet data leaves output
        // that is incomplete.
        if (this.meetData == null) {
            throw new IOException();
        }
        writer.writeString(2, this.meetData);
    }

    @Override
    public String toString() {
        String res = "update MeetStarted{";
        res += "peer=" + this.peer;
        res += ", meetData=" + this.meetData;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
