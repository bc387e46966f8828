/*
 * Holds the reference string returned after enrolling another wallet to a brand, stored in Bser
 * field 1. fromBytes builds a blank instance and lets Bser.parse fill it through parse, and
 * serialize writes the reference back.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseEnrollOtherWalletToBrand extends Response {

    public static final int HEADER = 0xd73;

    public static ResponseEnrollOtherWalletToBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseEnrollOtherWalletToBrand(), data);
    }

    /**
     * Stays null on an instance built with the empty constructor until parse sets it.
     */
    private String reference;

    public ResponseEnrollOtherWalletToBrand(String reference) {
        this.reference = reference;
    }

    public ResponseEnrollOtherWalletToBrand() {

    }

    public String getReference() {
        return this.reference;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.reference = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The reference is required on output, so a null value aborts with an IOException instead
        // of writing the field.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "tuple EnrollOtherWalletToBrand{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
