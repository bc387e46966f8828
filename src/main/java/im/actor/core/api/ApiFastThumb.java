/*
 * Holds a small preview image with its width and height, and maps them to bser fields 1 (w), 2 (h)
 * and 3 (the raw thumb bytes). fromBytes starts from an empty instance and lets parse fill it.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A tiny preview picture sent with a file.
 */
public class ApiFastThumb extends BserObject {

    public static ApiFastThumb fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiFastThumb(), data);
    }

    private int w;
    private int h;
    private byte[] thumb;

    public ApiFastThumb(int w, int h, byte[] thumb) {
        this.w = w;
        this.h = h;
        this.thumb = thumb;
    }

    public ApiFastThumb() {

    }

    public int getW() {
        return this.w;
    }

    public int getH() {
        return this.h;
    }

    public byte[] getThumb() {
        return this.thumb;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.w = values.getInt(1);
        this.h = values.getInt(2);
        this.thumb = values.getBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.w);
        writer.writeInt(2, this.h);
        // The thumb bytes are required on the wire. A null array throws an IOException before
        // field 3 is written, but w and h have already gone to the writer by then.
        if (this.thumb == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.thumb);
    }

    @Override
    public String toString() {
        // The thumb bytes are left out of the text, so the string shows only the two dimensions.
        String res = "struct FastThumb{";
        res += "w=" + this.w;
        res += ", h=" + this.h;
        res += "}";
        return res;
    }
}
