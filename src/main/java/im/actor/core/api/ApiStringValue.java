/*
 * Holds a string as the kind-1 variant of ApiRawValue. getHeader returns 1, which
 * ApiRawValue.fromBytes maps back to this class, and the text itself is bser field 1 of the inner
 * body.
 */
package im.actor.core.api;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

public class ApiStringValue extends ApiRawValue {

    private String text;

    public ApiStringValue(@NotNull String text) {
        this.text = text;
    }

    public ApiStringValue() {

    }

    @Override
    public int getHeader() {
        return 1;
    }

    @NotNull
    public String getText() {
        return this.text;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.text = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The @NotNull on the constructor parameter is only an annotation, so a null text reaches
        // this check and throws IOException.
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
    }

    @Override
    public String toString() {
        return "struct StringValue{text=" + this.text + "}";
    }
}
