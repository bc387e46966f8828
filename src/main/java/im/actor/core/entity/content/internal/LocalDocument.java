/*
 * Keeps a not-yet-uploaded document as a file path plus its ApiDocumentMessage, and writes it to
 * bytes and reads it back in Bser form.
 */
package im.actor.core.entity.content.internal;

import java.io.IOException;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * Stored form of a document still on the device: its file path and the document message (file
 * id 0) that describes it.
 */
public class LocalDocument extends BserObject {

    /**
     * Builds an empty instance with the private constructor and lets Bser fill it through parse.
     */
    public static LocalDocument fromBytes(byte[] data) throws IOException {
        return Bser.parse(new LocalDocument(), data);
    }

    private String fileDescriptor;
    private ApiDocumentMessage document;

    public LocalDocument(String fileDescriptor, ApiDocumentMessage document) {
        this.fileDescriptor = fileDescriptor;
        this.document = document;
    }

    private LocalDocument() {

    }

    public String getFileDescriptor() {
        return fileDescriptor;
    }

    public ApiDocumentMessage getDocument() {
        return document;
    }

    /**
     * Field 1 holds the path and field 2 the document, matching serialize; changing either number
     * makes bytes stored earlier read back wrong.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        fileDescriptor = values.getString(1);
        document = values.getObj(2, new ApiDocumentMessage());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, fileDescriptor);
        writer.writeObject(2, document);
    }
}
