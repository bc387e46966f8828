/*
 * Carries a list of teams as repeated Bser field 1, which parse fills and serialize writes back.
 * fromBytes is the entry point from raw bytes.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiTeam;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's teams.
 */
public class ResponseTeamsList extends Response {

    public static final int HEADER = 0xa02;
    public static ResponseTeamsList fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseTeamsList(), data);
    }

    private List<ApiTeam> teams;

    public ResponseTeamsList(List<ApiTeam> teams) {
        this.teams = teams;
    }

    public ResponseTeamsList() {

    }

    public List<ApiTeam> getTeams() {
        return this.teams;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedObj fills instances the caller supplies, so a blank ApiTeam is added for each
        // entry counted in field 1. Two entries give two blanks, and zero entries leave an empty
        // list.
        List<ApiTeam> _teams = new ArrayList<ApiTeam>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _teams.add(new ApiTeam());
        }
        this.teams = values.getRepeatedObj(1, _teams);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The list is written as it stands, under the same field number parse reads.
        writer.writeRepeatedObj(1, this.teams);
    }

    @Override
    public String toString() {
        String res = "tuple TeamsList{";
        res += "teams=" + this.teams;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
