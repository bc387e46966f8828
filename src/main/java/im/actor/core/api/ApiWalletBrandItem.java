/*
 * Holds a brand id and title and converts them to and from Bser under tags 1 and 2, both required.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A brand a wallet is enrolled with.
 */
public class ApiWalletBrandItem extends BserObject {

    /**
     * Fills a fresh item through Bser.parse; the empty constructor is what makes this possible.
     */
    public static ApiWalletBrandItem fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiWalletBrandItem(), data);
    }

    private String brandId;
    private String title;

    public ApiWalletBrandItem(String brandId, String title) {
        this.brandId = brandId;
        this.title = title;
    }

    public ApiWalletBrandItem() {

    }

    public String getBrandId() {
        return this.brandId;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads both tags with getString, mirroring the two required writes in serialize.
        this.brandId = values.getString(1);
        this.title = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null brandId throws before anything is written; a null title throws after tag 1 is
        // already written.
        if (this.brandId == null) {
            throw new IOException();
        }
        writer.writeString(1, this.brandId);
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(2, this.title);
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        String res = "struct WalletBrandItem{";
        res += "brandId=" + this.brandId;
        res += ", title=" + this.title;
        res += "}";
        return res;
    }
}
