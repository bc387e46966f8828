/*
 * Names a source group by int id together with a list of profile strings, stored as tag 1 and
 * repeated string tag 2. parse and serialize use the same two tags, so an object read from bytes
 * writes back the same fields.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What to copy from an existing group into a new one: the source group and the parts (profiles) to copy.
 */
public class ApiCopyGroup extends BserObject {

    public static ApiCopyGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiCopyGroup(), data);
    }

    private int srcGroupId;
    /**
     * The list is kept as given: the constructor stores the caller's reference and getProfiles
     * returns it. Changes made through either one show in this object and in what serialize
     * writes.
     */
    private List<String> profiles;

    public ApiCopyGroup(int srcGroupId, List<String> profiles) {
        this.srcGroupId = srcGroupId;
        this.profiles = profiles;
    }

    public ApiCopyGroup() {

    }

    public int getSrcGroupId() {
        return this.srcGroupId;
    }

    public List<String> getProfiles() {
        return this.profiles;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.srcGroupId = values.getInt(1);
        this.profiles = values.getRepeatedString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.srcGroupId);
        writer.writeRepeatedString(2, this.profiles);
    }

    @Override
    public String toString() {
        String res = "struct CopyGroup{";
        res += "srcGroupId=" + this.srcGroupId;
        res += ", profiles=" + this.profiles;
        res += "}";
        return res;
    }
}
