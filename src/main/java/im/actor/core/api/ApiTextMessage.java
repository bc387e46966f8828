/*
 * Holds a plain text message as the header-1 subclass of ApiMessage, with the text as bser field 1
 * of its body.
 */
package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * A plain text message.
 */
public class ApiTextMessage extends ApiMessage {

    private String text;

    public ApiTextMessage(String text) {
        this.text = text;
    }

    public ApiTextMessage() {

    }

    @Override
    public int getHeader() {
        return 1;
    }

    public String getText() {
        return text;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        text = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Unlike most structs here, text is written with no null check first, so what happens on a
        // null is left to writeString.
        writer.writeString(1, text);
    }

    @Override
    public String toString() {
        return "struct TextMessage{text=" + text + "}";
    }
}
