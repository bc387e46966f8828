/*
 * Wraps a single long as an ApiRawValue subclass, stored in bser field 1 and reported with header
 * 2.
 */
package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

public class ApiLongValue extends ApiRawValue {

    private long value;

    public ApiLongValue(long value) {
        this.value = value;
    }

    public ApiLongValue() {

    }

    @Override
    public int getHeader() {
        // The header is a constant of the type and does not depend on the stored value, so every
        // instance reports 2.
        return 2;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.value);
    }

    @Override
    public String toString() {
        return "struct LongValue{value=" + this.value + "}";
    }
}
