/*
 * Carries a list of ApiMessageReaction objects (field 1) and an int seq (field 2) as an RPC
 * response in Bser form. parse fills the list through placeholders sized by the field's repeated
 * count, then reads seq with getInt. serialize writes both fields with the same numbers and in the
 * same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMessageReaction;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All reactions of the message after the change.
 */
public class ResponseReactions extends Response {

    public static final int HEADER = 0x3106;
    public static ResponseReactions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseReactions(), data);
    }

    private List<ApiMessageReaction> reactions;
    /**
     * A primitive int, so an instance built with the no-argument constructor and never parsed
     * reports 0.
     */
    private int seq;

    public ResponseReactions(List<ApiMessageReaction> reactions, int seq) {
        this.reactions = reactions;
        this.seq = seq;
    }

    public ResponseReactions() {

    }

    public List<ApiMessageReaction> getReactions() {
        return this.reactions;
    }

    public int getSeq() {
        return this.seq;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiMessageReaction> _reactions = new ArrayList<ApiMessageReaction>();
        // One new ApiMessageReaction is created for each counted entry, giving getRepeatedObj a
        // target of the right type.
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _reactions.add(new ApiMessageReaction());
        }
        this.reactions = values.getRepeatedObj(1, _reactions);
        this.seq = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.reactions);
        // seq is always written, even when it is 0, since the int has no absent state here.
        writer.writeInt(2, this.seq);
    }

    @Override
    public String toString() {
        String res = "tuple Reactions{";
        res += "reactions=" + this.reactions;
        res += ", seq=" + this.seq;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
