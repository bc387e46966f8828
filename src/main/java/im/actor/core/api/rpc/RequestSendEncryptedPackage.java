/*
 * Describes an RPC request carrying a long random id, a list of user peers, a list of key group
 * ids and an encrypted box, answered with ResponseSendEncryptedPackage. These are Bser fields 1 to
 * 4. parse rebuilds each repeated list by first creating blank placeholder objects and then
 * reading into them. serialize writes the lists as given, and the box is the only field checked
 * for null.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.api.ApiEncryptedBox;
import im.actor.core.api.ApiKeyGroupId;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestSendEncryptedPackage extends Request<ResponseSendEncryptedPackage> {

    public static final int HEADER = 2657;
    public static RequestSendEncryptedPackage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSendEncryptedPackage(), data);
    }

    private long randomId;
    private List<ApiUserOutPeer> destPeers;
    private List<ApiKeyGroupId> ignoredKeyGroups;
    private ApiEncryptedBox encryptedBox;

    public RequestSendEncryptedPackage(long randomId, @NotNull List<ApiUserOutPeer> destPeers, @NotNull List<ApiKeyGroupId> ignoredKeyGroups, @NotNull ApiEncryptedBox encryptedBox) {
        this.randomId = randomId;
        this.destPeers = destPeers;
        this.ignoredKeyGroups = ignoredKeyGroups;
        this.encryptedBox = encryptedBox;
    }

    public RequestSendEncryptedPackage() {

    }

    public long getRandomId() {
        return this.randomId;
    }

    @NotNull
    public List<ApiUserOutPeer> getDestPeers() {
        return this.destPeers;
    }

    @NotNull
    public List<ApiKeyGroupId> getIgnoredKeyGroups() {
        return this.ignoredKeyGroups;
    }

    @NotNull
    public ApiEncryptedBox getEncryptedBox() {
        return this.encryptedBox;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.randomId = values.getLong(1);
        // Builds a list of blank ApiUserOutPeer objects, one per entry counted in field 2, and
        // hands it to getRepeatedObj. For example, a count of 3 yields three blank peers to be
        // read into.
        List<ApiUserOutPeer> _destPeers = new ArrayList<ApiUserOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(2); i ++) {
            _destPeers.add(new ApiUserOutPeer());
         }
        this.destPeers = values.getRepeatedObj(2, _destPeers);
        // Field 3 is handled the same way with blank ApiKeyGroupId objects. A count of 0 leaves
        // the list empty.
        List<ApiKeyGroupId> _ignoredKeyGroups = new ArrayList<ApiKeyGroupId>();
        for (int i = 0; i < values.getRepeatedCount(3); i ++) {
            _ignoredKeyGroups.add(new ApiKeyGroupId());
         }
        this.ignoredKeyGroups = values.getRepeatedObj(3, _ignoredKeyGroups);
        this.encryptedBox = values.getObj(4, new ApiEncryptedBox());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.randomId);
        // The lists go straight to writeRepeatedObj. Only encryptedBox is checked for null, and
        // that happens after fields 1 to 3 have been written.
        writer.writeRepeatedObj(2, this.destPeers);
        writer.writeRepeatedObj(3, this.ignoredKeyGroups);
        if (this.encryptedBox == null) {
            throw new IOException();
        }
        writer.writeObject(4, this.encryptedBox);
    }

    @Override
    public String toString() {
        String res = "rpc SendEncryptedPackage{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
