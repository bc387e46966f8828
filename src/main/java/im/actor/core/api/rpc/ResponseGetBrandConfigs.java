/*
 * Carries a brand configuration string, jsConfig, in Bser field 1 and passes it through without
 * interpreting it. fromBytes fills a blank instance through parse, and serialize writes the string
 * back.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseGetBrandConfigs extends Response {

    public static final int HEADER = 0xd90;

    public static ResponseGetBrandConfigs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetBrandConfigs(), data);
    }

    private String jsConfig;

    public ResponseGetBrandConfigs(String jsConfig) {
        this.jsConfig = jsConfig;
    }

    public ResponseGetBrandConfigs() {

    }

    public String getJsConfig() {
        return this.jsConfig;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.jsConfig = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A missing config makes serialize throw an IOException, so the value must first be set by
        // the constructor or by parse.
        if (this.jsConfig == null) {
            throw new IOException();
        }
        writer.writeString(1, this.jsConfig);
    }

    @Override
    public String toString() {
        String res = "tuple GetBrandConfigs{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
