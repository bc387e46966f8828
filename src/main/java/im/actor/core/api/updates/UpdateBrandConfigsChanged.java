/*
 * Carries an update holding one required configuration string in Bser field 1; parse reads it,
 * serialize writes it, and fromBytes decodes raw bytes into a new instance. toString includes the
 * full string.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

public class UpdateBrandConfigsChanged extends Update{

    public static final int HEADER = 0xd91;
    public static UpdateBrandConfigsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateBrandConfigsChanged(), data);
    }

    private String jsConfig;

    public UpdateBrandConfigsChanged(@NotNull String jsConfig) {
        this.jsConfig = jsConfig;
    }

    public UpdateBrandConfigsChanged() {

    }

    @NotNull
    public String getJsConfig() {
        return this.jsConfig;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.jsConfig = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null jsConfig, as on an unparsed no-arg instance, makes serialize throw IOException
        // instead of writing an update without field 1.
        if (this.jsConfig == null) {
            throw new IOException();
        }
        writer.writeString(1, this.jsConfig);
    }

    @Override
    public String toString() {
        String res = "update BrandConfigsChanged{";
        // The whole configuration string is appended, so the output grows with its length.
        res += "jsConfig=" + this.jsConfig;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
