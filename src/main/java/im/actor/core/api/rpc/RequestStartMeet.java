/*
 * Describes an RPC request with a required peer and two optional flags, answered with
 * ResponseStartMeet. The peer is Bser field 1 and the flags are fields 2 and 3. serialize writes a
 * flag only when it is non-null, and parse reads the flags with optBool. The flag getters give
 * their JSON property names explicitly.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestStartMeet extends Request<ResponseStartMeet> {

    public static final int HEADER = 41552;
    public static RequestStartMeet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestStartMeet(), data);
    }

    private ApiOutPeer peer;
    /**
     * Boxed Boolean, so that null means the flag was not set and is left out of the encoding.
     */
    private Boolean isAudioMuted;
    private Boolean isVideoOff;

    public RequestStartMeet(@NotNull ApiOutPeer peer, @Nullable Boolean isAudioMuted, @Nullable Boolean isVideoOff) {
        this.peer = peer;
        this.isAudioMuted = isAudioMuted;
        this.isVideoOff = isVideoOff;
    }

    public RequestStartMeet() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    /**
     * Names the JSON property isAudioMuted, keeping the is prefix; isVideoOff below is named the
     * same way.
     */
    @JsonProperty("isAudioMuted")
    @Nullable
    public Boolean isAudioMuted() {
        return this.isAudioMuted;
    }

    @JsonProperty("isVideoOff")
    @Nullable
    public Boolean isVideoOff() {
        return this.isVideoOff;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.isAudioMuted = values.optBool(2);
        this.isVideoOff = values.optBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // Optional flags are skipped when null instead of throwing, unlike the peer.
        if (this.isAudioMuted != null) {
            writer.writeBool(2, this.isAudioMuted);
        }
        if (this.isVideoOff != null) {
            writer.writeBool(3, this.isVideoOff);
        }
    }

    @Override
    public String toString() {
        String res = "rpc StartMeet{";
        res += "peer=" + this.peer;
        res += ", isAudioMuted=" + this.isAudioMuted;
        res += ", isVideoOff=" + this.isVideoOff;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
