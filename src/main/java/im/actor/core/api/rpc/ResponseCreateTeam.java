/*
 * Holds the team returned after a create-team call as a single nested object in Bser field 1.
 * fromBytes fills a blank instance through parse, which decodes the field into a new ApiTeam.
 * serialize throws an IOException instead of writing when no team is set.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiTeam;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseCreateTeam extends Response {

    public static final int HEADER = 0xa07;

    public static ResponseCreateTeam fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateTeam(), data);
    }

    private ApiTeam createdTeam;

    public ResponseCreateTeam(ApiTeam createdTeam) {
        this.createdTeam = createdTeam;
    }

    public ResponseCreateTeam() {

    }

    /**
     * On an instance built with the empty constructor, this returns null until parse has run.
     */
    public ApiTeam getCreatedTeam() {
        return this.createdTeam;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.createdTeam = values.getObj(1, new ApiTeam());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.createdTeam == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.createdTeam);
    }

    @Override
    public String toString() {
        String res = "tuple CreateTeam{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
