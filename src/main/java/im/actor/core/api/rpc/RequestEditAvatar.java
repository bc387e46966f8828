/*
 * Carries the location of an uploaded file in field 1, as a request whose reply type is
 * ResponseEditAvatar rather than a plain sequence response.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets my avatar from an uploaded picture.
 */
public class RequestEditAvatar extends Request<ResponseEditAvatar> {

    public static final int HEADER = 0x300d;
    public static RequestEditAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditAvatar(), data);
    }

    /**
     * Points at the picture. parse rebuilds it by handing a fresh ApiFileLocation to values.getObj
     * for field 1.
     */
    private ApiFileLocation fileLocation;

    public RequestEditAvatar(ApiFileLocation fileLocation) {
        this.fileLocation = fileLocation;
    }

    public RequestEditAvatar() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileLocation = values.getObj(1, new ApiFileLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The file location is mandatory. serialize throws IOException rather than send a request
        // with no picture, so an instance made with the empty constructor and never parsed cannot
        // be sent.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
    }

    @Override
    public String toString() {
        String res = "rpc EditAvatar{";
        res += "fileLocation=" + this.fileLocation;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
