/*
 * Wraps one boolean as a raw value: parse reads it from tag 1, serialize writes it there, and
 * getHeader reports 3 for this subtype.
 */
package im.actor.core.api;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * Java callers read value(), Kotlin callers the value property (getValue).
 */
public class ApiBoolValue extends ApiRawValue {

    private boolean value;

    public ApiBoolValue(boolean value) {
        this.value = value;
    }

    /**
     * The no-argument form leaves value false until parse sets it.
     */
    public ApiBoolValue() {

    }

    @Override
    public int getHeader() {
        return 3;
    }

    public boolean value() {
        return this.value;
    }

    /**
     * Returns the same field as value(), and neither accessor changes it.
     */
    public boolean getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.value);
    }

    @Override
    public String toString() {
        return "struct BoolValue{value=" + this.value + "}";
    }
}
