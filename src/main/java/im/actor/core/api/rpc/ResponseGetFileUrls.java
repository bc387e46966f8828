/*
 * Carries a list of URL strings as repeated Bser field 1. fromBytes parses into an empty instance,
 * parse reads the whole list with getRepeatedString, and serialize writes it with
 * writeRepeatedString. getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Download URLs of the asked files, in order.
 */
public class ResponseGetFileUrls extends Response {

    public static final int HEADER = 0xa0e;
    public static ResponseGetFileUrls fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetFileUrls(), data);
    }

    private List<String> urls;

    public ResponseGetFileUrls(List<String> urls) {
        this.urls = urls;
    }

    public ResponseGetFileUrls() {

    }

    public List<String> getUrls() {
        return this.urls;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.urls = values.getRepeatedString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The list is handed over without a null check, so an instance that was never given urls
        // passes null to writeRepeatedString.
        writer.writeRepeatedString(1, this.urls);
    }

    @Override
    public String toString() {
        String res = "tuple GetFileUrls{";
        // The whole list is printed, one entry per URL.
        res += "urls=" + this.urls;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
