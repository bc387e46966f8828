/*
 * Holds one reaction code with the ids of the users who gave it. It is stored with the code in
 * field 1 and the user ids in field 2.
 */
package im.actor.core.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * One reaction code on a message and the users who gave it.
 */
public class Reaction extends BserObject {

    private String code;
    private List<Integer> users;

    public Reaction(String code, List<Integer> users) {
        this.code = code;
        this.users = users;
    }

    /**
     * Package-private empty constructor for the parser to fill through parse.
     */
    Reaction() {

    }

    public String getCode() {
        return code;
    }

    public List<Integer> getUsers() {
        return users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        code = values.getString(1);
        // Copying into an ArrayList gives a list the caller can change after parsing.
        users = new ArrayList<>(values.getRepeatedInt(2));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, code);
        writer.writeRepeatedInt(2, users);
    }
}
