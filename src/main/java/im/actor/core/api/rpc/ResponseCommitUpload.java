/*
 * Carries one ApiUploadResult as Bser field 1 of a response. It is filled either by the
 * constructor or by fromBytes, which hands an empty instance to Bser.parse so that parse can read
 * the nested object into a fresh ApiUploadResult. serialize writes the object back and
 * getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUploadResult;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The stored file.
 */
public class ResponseCommitUpload extends Response {

    public static final int HEADER = 0x310a;
    public static ResponseCommitUpload fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCommitUpload(), data);
    }

    private ApiUploadResult uploadedFile;

    public ResponseCommitUpload(ApiUploadResult uploadedFile) {
        this.uploadedFile = uploadedFile;
    }

    public ResponseCommitUpload() {

    }

    public ApiUploadResult getUploadedFile() {
        return this.uploadedFile;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uploadedFile = values.getObj(1, new ApiUploadResult());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The result is required, so serializing an instance that was made with the empty
        // constructor and never parsed throws IOException.
        if (this.uploadedFile == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.uploadedFile);
    }

    @Override
    public String toString() {
        String res = "tuple CommitUpload{";
        res += "uploadedFile=" + this.uploadedFile;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
