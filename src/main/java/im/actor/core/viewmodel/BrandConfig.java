/*
 * Holds per-brand settings (authentication type and price, join-group price range, voucher amount
 * range, a QR reference, per-key account prices, an optional file-size limit, a font and base
 * URLs) and converts them to and from JSON. fromJson parses a JSON string with the runtime
 * JSONObject and passes the values through the constructor, which also normalizes blank URLs.
 * toJson builds a JSONObject from the fields using the same keys as the SerializedName
 * annotations. After construction, only defaultFont can be changed.
 */
package im.actor.core.viewmodel;

import com.google.gson.annotations.SerializedName;

import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BrandConfig {

    @SerializedName("authentication_type")
    private int authenticationType;

    @SerializedName("authentication_price")
    private long authenticationPrice;

    @SerializedName("min_join_group_price")
    private long minJoinGroupPrice;

    @SerializedName("max_join_group_price")
    private long maxJoinGroupPrice;

    @SerializedName("min_voucher_amount")
    private long minVoucherAmount;

    @SerializedName("max_voucher_amount")
    private long maxVoucherAmount;

    @SerializedName("qr_reference")
    private String qrReference;

    /**
     * Maps each key from the "account_price" object to a price; fromJson fills it as a HashMap,
     * with each value truncated to a long.
     */
    @SerializedName("account_price")
    private Map<String, Long> groupAccountPrices;

    /**
     * Boxed so that a missing value can be null; fromJson leaves it null when "max_file_size" is
     * absent.
     */
    @SerializedName("max_file_size")
    private Long maxFileSize;

    @SerializedName("default_font")
    private String defaultFont;

    @SerializedName("sso_url")
    private String ssoUrl;

    @SerializedName("console_base_url")
    private String consoleBaseUrl;

    @SerializedName("meet_base_url")
    private String meetBaseUrl;

    public BrandConfig(int authenticationType, long authenticationPrice, long minJoinGroupPrice,
                       long maxJoinGroupPrice, long minVoucherAmount, long maxVoucherAmount,
                       String qrReference, Map<String, Long> groupAccountPrices, Long maxFileSize,
                       String ssoUrl, String consoleBaseUrl, String defaultFont, String meetBaseUrl) {
        this.authenticationType = authenticationType;
        this.authenticationPrice = authenticationPrice;
        this.minJoinGroupPrice = minJoinGroupPrice;
        this.maxJoinGroupPrice = maxJoinGroupPrice;
        this.minVoucherAmount = minVoucherAmount;
        this.maxVoucherAmount = maxVoucherAmount;
        this.qrReference = qrReference;
        this.groupAccountPrices = groupAccountPrices;
        this.maxFileSize = maxFileSize;
        this.defaultFont = defaultFont;
        // An empty or blank SSO URL becomes null, so callers need only a null check; for example "
        // " is stored as null. meetBaseUrl and the other strings are stored as given.
        if (!StringUtil.isEmptyBlankOrNull(ssoUrl)) {
            this.ssoUrl = ssoUrl;
        } else {
            this.ssoUrl = null;
        }
        // Same rule as ssoUrl: an empty or blank console URL is stored as null.
        if (!StringUtil.isEmptyBlankOrNull(consoleBaseUrl)) {
            this.consoleBaseUrl = consoleBaseUrl;
        } else {
            this.consoleBaseUrl = null;
        }
        this.meetBaseUrl = meetBaseUrl;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public long getAuthenticationPrice() {
        return authenticationPrice;
    }

    public long getMinJoinGroupPrice() {
        return minJoinGroupPrice;
    }

    public long getMaxJoinGroupPrice() {
        return maxJoinGroupPrice;
    }

    public long getMinVoucherAmount() {
        return minVoucherAmount;
    }

    public long getMaxVoucherAmount() {
        return maxVoucherAmount;
    }

    public String getQrReference() {
        return qrReference;
    }

    public Map<String, Long> getGroupAccountPrices() {
        return groupAccountPrices;
    }

    public Long getMaxFileSize() {
        return maxFileSize;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public String getConsoleBaseUrl() {
        return consoleBaseUrl;
    }

    public String getDefaultFont() {
        return defaultFont;
    }

    public String getMeetBaseUrl() {
        return meetBaseUrl;
    }

    /**
     * The only setter, so defaultFont is the one field that can change after construction.
     */
    public void setDefaultFont(String defaultFont) {
        this.defaultFont = defaultFont;
    }

    /**
     * Returns null if the text is not valid JSON, or if any required key (the six numeric fields,
     * "qr_reference" and "account_price") is missing or has the wrong type; the JSONException is
     * printed and not rethrown. The five trailing keys are optional and become null when absent,
     * because each is checked with has() first.
     */
    public static BrandConfig fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.getJSONObject("account_price");
            Map<String, Long> map = new HashMap<>();
            for (String key : jsonObject.keySet()) {
                // Reading each value as a double and then casting accepts both whole and
                // fractional numbers, and the cast truncates toward zero: 12.9 becomes 12 and -3.7
                // becomes -3.
                map.put(key, ((long) jsonObject.getDouble(key)));
            }
            // Argument order must match the constructor, which takes ssoUrl and consoleBaseUrl
            // before defaultFont, not in field declaration order.
            return new BrandConfig(
                    object.getInt("authentication_type"),
                    object.getLong("authentication_price"),
                    object.getLong("min_join_group_price"),
                    object.getLong("max_join_group_price"),
                    object.getLong("min_voucher_amount"),
                    object.getLong("max_voucher_amount"),
                    object.getString("qr_reference"),
                    map,
                    object.has("max_file_size") ? object.getLong("max_file_size") : null,
                    object.has("sso_url") ? object.getString("sso_url") : null,
                    object.has("console_base_url") ? object.getString("console_base_url") : null,
                    object.has("default_font") ? object.getString("default_font") : null,
                    object.has("meet_base_url") ? object.getString("meet_base_url") : null
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception while building the object is printed, and the method then returns an empty
     * string instead of throwing. The keys it writes match the keys fromJson reads.
     */
    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("authentication_type", authenticationType);
            object.put("authentication_price", authenticationPrice);
            object.put("min_join_group_price", minJoinGroupPrice);
            object.put("max_join_group_price", maxJoinGroupPrice);
            object.put("min_voucher_amount", minVoucherAmount);
            object.put("max_voucher_amount", maxVoucherAmount);
            object.put("qr_reference", qrReference);
            object.put("account_price", groupAccountPrices);
            // maxFileSize may be null here, for example when it came from a fromJson call without
            // "max_file_size".
            object.put("max_file_size", maxFileSize);
            object.put("sso_url", ssoUrl);
            object.put("console_base_url", consoleBaseUrl);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
