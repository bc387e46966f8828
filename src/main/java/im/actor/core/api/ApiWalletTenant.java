/*
 * Holds a tenant code and name and converts them to and from Bser under tags 1 and 2, both
 * required.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A wallet provider the brand works with.
 */
public class ApiWalletTenant extends BserObject {

    /**
     * Fills a fresh tenant from the bytes through Bser.parse.
     */
    public static ApiWalletTenant fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiWalletTenant(), data);
    }

    private String code;
    private String name;

    public ApiWalletTenant(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public ApiWalletTenant() {

    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag order matches serialize, with code as 1 and name as 2; swapping them would read each
        // value into the other field.
        this.code = values.getString(1);
        this.name = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code fails before any write; a null name fails after tag 1 has been written.
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(2, this.name);
    }

    @Override
    public String toString() {
        String res = "struct WalletTenant{";
        res += "code=" + this.code;
        res += ", name=" + this.name;
        res += "}";
        return res;
    }
}
