package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * A message the server writes about the chat itself (a member joined, a title changed, a call
 * started...). text is for display; rawJson, when set, names the act: {"dataType": ...}.
 */
public class ApiServiceMessage extends ApiMessage {

    private String text;
    private String rawJson;

    public ApiServiceMessage(String text, String rawJson) {
        this.text = text;
        this.rawJson = rawJson;
    }

    public ApiServiceMessage() {

    }

    @Override
    public int getHeader() {
        return 2;
    }

    public String getText() {
        return text;
    }

    public String getRawJson() {
        return rawJson;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        text = values.getString(1);
        rawJson = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, text);
        writer.writeString(2, rawJson);
    }

    @Override
    public String toString() {
        return "struct ServiceMessage{text=" + text + ", rawJson=" + rawJson + "}";
    }
}
