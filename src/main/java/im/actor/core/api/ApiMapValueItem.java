/*
 * Holds one key/value pair. The key is a string in bser field 1. The value, any ApiRawValue, goes
 * into field 2 as the bytes its buildContainer produces and is read back through
 * ApiRawValue.fromBytes.
 */
package im.actor.core.api;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * One key of an ext map; the value travels as an ApiRawValue container in field 2.
 */
public class ApiMapValueItem extends BserObject {

    private String key;
    private ApiRawValue value;

    public ApiMapValueItem(@NotNull String key, @NotNull ApiRawValue value) {
        this.key = key;
        this.value = value;
    }

    public ApiMapValueItem() {

    }

    @NotNull
    public String getKey() {
        return this.key;
    }

    @NotNull
    public ApiRawValue getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.key = values.getString(1);
        // Field 2 is decoded by ApiRawValue.fromBytes instead of a nested parse, which matches the
        // buildContainer bytes that serialize writes.
        this.value = ApiRawValue.fromBytes(values.getBytes(2));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both parts are required. If either is null, nothing is written and serialization fails
        // with an IOException.
        if (this.key == null || this.value == null) {
            throw new IOException();
        }
        writer.writeString(1, this.key);
        writer.writeBytes(2, this.value.buildContainer());
    }

    @Override
    public String toString() {
        return "struct MapValueItem{key=" + this.key + ", value=" + this.value + "}";
    }
}
