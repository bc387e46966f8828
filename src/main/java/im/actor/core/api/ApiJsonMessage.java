/*
 * Holds a message body as one raw JSON string in bser field 1 and reports header 4, the kind that
 * ApiMessage.fromBytes maps back to this class.
 */
package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * A structured message: a JSON object whose "dataType" names its kind (poll, task, form...).
 */
public class ApiJsonMessage extends ApiMessage {

    private String rawJson;

    public ApiJsonMessage(String rawJson) {
        this.rawJson = rawJson;
    }

    public ApiJsonMessage() {

    }

    @Override
    public int getHeader() {
        // This must stay 4: buildContainer writes it as the kind, and fromBytes creates
        // ApiJsonMessage only for kind 4.
        return 4;
    }

    public String getRawJson() {
        return rawJson;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        rawJson = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, rawJson);
    }

    @Override
    public String toString() {
        return "struct JsonMessage{rawJson=" + rawJson + "}";
    }
}
