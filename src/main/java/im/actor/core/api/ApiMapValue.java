/*
 * Holds a list of key/value entries and maps it to repeated bser field 1. Each entry is an
 * ApiMapValueItem that encodes its own key and value.
 */
package im.actor.core.api;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * Key/value "ext" map of groups, users and messages: repeated ApiMapValueItem in field 1.
 */
public class ApiMapValue extends BserObject {

    public static ApiMapValue fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMapValue(), data);
    }

    private List<ApiMapValueItem> items;

    public ApiMapValue(@NotNull List<ApiMapValueItem> items) {
        // The caller's list is stored directly, so later changes the caller makes to it show
        // through getItems and serialize.
        this.items = items;
    }

    /**
     * An empty map until parse fills it.
     */
    public ApiMapValue() {
        this.items = new ArrayList<>();
    }

    @NotNull
    public List<ApiMapValueItem> getItems() {
        return this.items;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedObj needs one target object per occurrence, so an empty ApiMapValueItem is
        // created for each repeated field 1 found. For example, three entries on the wire give
        // three fresh items to fill.
        List<ApiMapValueItem> _items = new ArrayList<ApiMapValueItem>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _items.add(new ApiMapValueItem());
        }
        this.items = values.getRepeatedObj(1, _items);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.items);
    }

    @Override
    public String toString() {
        return "struct MapValue{items=" + this.items + "}";
    }
}
