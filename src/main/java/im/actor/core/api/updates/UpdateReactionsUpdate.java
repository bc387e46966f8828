/*
 * Carries an update with the new reactions on one message. The message is named by peer in field 1
 * and rid in field 2, and the reactions are repeated objects in field 3. fromBytes parses into a
 * blank instance, and serialize writes all three fields back.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A message's reactions changed.
 */
public class UpdateReactionsUpdate extends Update {

    public static final int HEADER = 0x3207;
    public static UpdateReactionsUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateReactionsUpdate(), data);
    }

    private ApiPeer peer;
    private long rid;
    private List<ApiMessageReaction> reactions;

    public UpdateReactionsUpdate(ApiPeer peer, long rid, List<ApiMessageReaction> reactions) {
        this.peer = peer;
        this.rid = rid;
        this.reactions = reactions;
    }

    public UpdateReactionsUpdate() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public List<ApiMessageReaction> getReactions() {
        return this.reactions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // Repeated objects need a ready instance per entry, so one blank ApiMessageReaction is
        // made for each entry counted in field 3 before getRepeatedObj reads them. With three
        // reactions, the list holds three blanks when it is passed in.
        List<ApiMessageReaction> _reactions = new ArrayList<ApiMessageReaction>();
        // The count is asked for again on each pass of the loop rather than kept in a local.
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _reactions.add(new ApiMessageReaction());
        }
        this.reactions = values.getRepeatedObj(3, _reactions);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            // Without a peer, serialize throws before writing any field.
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        writer.writeRepeatedObj(3, this.reactions);
    }

    @Override
    public String toString() {
        String res = "update ReactionsUpdate{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", reactions=" + this.reactions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
