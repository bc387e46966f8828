/*
 * Describes one wallet account and converts it to and from Bser under tags 1 to 10. Nine string
 * fields, the balance among them, are required: parse reads them with getString, and serialize
 * throws an IOException for any that is null. Only isVirtual, tag 10, is optional; it is read with
 * optBool and written only when set.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One wallet account of the user or of a group.
 */
public class ApiWalletAccount extends BserObject {

    /**
     * Fills a fresh account from the bytes through Bser.parse.
     */
    public static ApiWalletAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiWalletAccount(), data);
    }

    private String tenantName;
    private String tenantCode;
    private String username;
    private String accountNumber;
    private String currencyCode;
    private String status;
    /**
     * The balance stays a String exactly as read or given. This class does no number parsing, so
     * callers convert it themselves.
     */
    private String balance;
    private String description;
    private String type;
    /**
     * Boxed so that null can mean the flag was not sent; using isVirtual() directly as a boolean
     * condition throws a NullPointerException when it is null.
     */
    private Boolean isVirtual;

    public ApiWalletAccount(String tenantName, String tenantCode, String username, String accountNumber, String currencyCode, String status, String balance, String description, String type, Boolean isVirtual) {
        this.tenantName = tenantName;
        this.tenantCode = tenantCode;
        this.username = username;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
        this.status = status;
        this.balance = balance;
        this.description = description;
        this.type = type;
        this.isVirtual = isVirtual;
    }

    public ApiWalletAccount() {

    }

    public String getTenantName() {
        return this.tenantName;
    }

    public String getTenantCode() {
        return this.tenantCode;
    }

    public String getUsername() {
        return this.username;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getStatus() {
        return this.status;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getDescription() {
        return this.description;
    }

    public String getType() {
        return this.type;
    }

    public Boolean isVirtual() {
        return this.isVirtual;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantName = values.getString(1);
        this.tenantCode = values.getString(2);
        this.username = values.getString(3);
        this.accountNumber = values.getString(4);
        this.currencyCode = values.getString(5);
        this.status = values.getString(6);
        this.balance = values.getString(7);
        this.description = values.getString(8);
        this.type = values.getString(9);
        this.isVirtual = values.optBool(10);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The null checks run one field at a time in tag order. An exception for, say, a null
        // currencyCode therefore comes after tags 1 to 4 are already written. A complete write
        // needs all nine strings set.
        if (this.tenantName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantName);
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(2, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(3, this.username);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(4, this.accountNumber);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(5, this.currencyCode);
        if (this.status == null) {
            throw new IOException();
        }
        writer.writeString(6, this.status);
        if (this.balance == null) {
            throw new IOException();
        }
        writer.writeString(7, this.balance);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(8, this.description);
        if (this.type == null) {
            throw new IOException();
        }
        writer.writeString(9, this.type);
        // An absent isVirtual writes nothing for tag 10, matching the optBool read in parse.
        if (this.isVirtual != null) {
            writer.writeBool(10, this.isVirtual);
        }
    }

    @Override
    public String toString() {
        // Every field, including accountNumber and balance, goes into the text, and null fields
        // show as null.
        String res = "struct WalletAccount{";
        res += "tenantName=" + this.tenantName;
        res += ", tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", accountNumber=" + this.accountNumber;
        res += ", currencyCode=" + this.currencyCode;
        res += ", status=" + this.status;
        res += ", balance=" + this.balance;
        res += ", description=" + this.description;
        res += ", type=" + this.type;
        res += ", isVirtual=" + this.isVirtual;
        res += "}";
        return res;
    }
}
