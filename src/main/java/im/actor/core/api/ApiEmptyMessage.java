package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * Stands in history for a message that no longer has a body (deleted).
 */
public class ApiEmptyMessage extends ApiMessage {

    @Override
    public int getHeader() {
        return 5;
    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        return "struct EmptyMessage{}";
    }
}
