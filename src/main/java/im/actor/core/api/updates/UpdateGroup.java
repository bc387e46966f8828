/*
 * Carries a whole group record as a nested ApiGroup in field 1. parse fills a fresh ApiGroup from
 * that field and serialize writes it back, with fromBytes as the path from raw bytes.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiGroup;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's data changed, or I was added to one.
 */
public class UpdateGroup extends Update {

    public static final int HEADER = 0x320e;
    public static UpdateGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroup(), data);
    }

    private ApiGroup group;

    public UpdateGroup(ApiGroup group) {
        this.group = group;
    }

    public UpdateGroup() {

    }

    public ApiGroup getGroup() {
        return this.group;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The new ApiGroup is the object that getObj fills.
        this.group = values.getObj(1, new ApiGroup());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The group is required, so a null value makes serialize throw IOException instead of
        // writing field 1.
        if (this.group == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.group);
    }

    @Override
    public String toString() {
        String res = "update Group{";
        res += "group=" + this.group;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
