/*
 * Holds a voucher message payload decoded from JSON. The constructor unwraps the compressed JSON
 * text from the container, reads the object under "data", and fills the fields, leaving the
 * optional numeric ones null when their key is missing. create goes the other way: it writes a
 * JSON document, sends it back through fromJson so the result is built exactly like a received
 * message, and rejects payloads whose compressed form reaches 50 KB. The getters expose what the
 * constructor read, and nothing in this class changes the fields after construction.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VoucherContent extends AbsContent {

    public static final String DATA_TYPE = "voucher";
    /**
     * Filled in the order of the "amounts" array and left empty when that key is absent;
     * getAmounts hands out this same list object, so a caller's changes show up in every later
     * call.
     */
    private final List<Long> amounts = new ArrayList<Long>();
    /**
     * The uncompressed JSON text, kept once at construction so getRawJson does not unpack the
     * container again.
     */
    private String rawJson;
    private String name;
    private String description;
    private String reference;
    private String username;
    private int userId;
    private String currency;
    private String accountNumber;
    private String tenant;
    /**
     * Boxed Long fields like this one stay null when their key is absent, which lets callers tell
     * an unset limit from a zero one.
     */
    private Long maximumUsage;
    private Long consumptionCount;
    private Long fromEffectiveDate;
    private Long toEffectiveDate;
    private Long maxAmount;
    private Long minAmount;
    private Long sumAmountTarget;
    private String stateType;
    private Long createDate;

    public String getRawJson() {
        return rawJson;
    }

    public VoucherContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        // The cast requires the container to hold an ApiJsonMessage, and the field must be set
        // before the next line, because getRawJson returns this field.
        rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());
        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject dataObject = jsonObject.getJSONObject("data");

        // Text fields and userId use the opt readers, so a missing key yields the reader's default
        // value and does not stop construction.
        name = dataObject.optString("name");
        description = dataObject.optString("description");
        reference = dataObject.optString("reference");
        username = dataObject.optString("username");
        userId = dataObject.optInt("userId");
        currency = dataObject.optString("currency");
        accountNumber = dataObject.optString("accountNumber");
        tenant = dataObject.optString("tenant");
        // createDate is read with getLong and not an opt reader, so it is mandatory: a payload
        // without it fails here with JSONException.
        createDate = dataObject.getLong("createDate");
        if (dataObject.has("maximumUsage")) {
            maximumUsage = dataObject.getLong("maximumUsage");
        }
        if (dataObject.has("fromEffectiveDate")) {
            fromEffectiveDate = dataObject.getLong("fromEffectiveDate");
        }
        if (dataObject.has("toEffectiveDate")) {
            toEffectiveDate = dataObject.getLong("toEffectiveDate");
        }
        // Each element is read as a long in index order, so [100, 250] gives amounts 100 then 250.
        if (dataObject.has("amounts")) {
            JSONArray amountsJson = dataObject.getJSONArray("amounts");
            for (int i = 0; i < amountsJson.length(); i++) {
                amounts.add(amountsJson.getLong(i));
            }
        }
        if (dataObject.has("maxAmount")) {
            maxAmount = dataObject.getLong("maxAmount");
        }
        if (dataObject.has("minAmount")) {
            minAmount = dataObject.getLong("minAmount");
        }
        if (dataObject.has("sumAmountTarget")) {
            sumAmountTarget = dataObject.getLong("sumAmountTarget");
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public String getUsername() {
        return username;
    }

    public int getUserId() {
        return userId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTenant() {
        return tenant;
    }

    public Long getMaximumUsage() {
        return maximumUsage;
    }

    public Long getConsumptionCount() {
        return consumptionCount;
    }

    public Long getFromEffectiveDate() {
        return fromEffectiveDate;
    }

    public Long getToEffectiveDate() {
        return toEffectiveDate;
    }

    public List<Long> getAmounts() {
        return amounts;
    }

    public Long getMaxAmount() {
        return maxAmount;
    }

    public Long getMinAmount() {
        return minAmount;
    }

    public Long getSumAmountTarget() {
        return sumAmountTarget;
    }

    public String getStateType() {
        return stateType;
    }

    public Long getCreateDate() {
        return createDate;
    }

    /**
     * Every failure inside, including JSON errors and the size check, is rethrown as a
     * RuntimeException wrapping the cause.
     */
    public static VoucherContent create(String name, String description, String reference, String username, int userId,
                                        String accountNumber, String tenant, Long maximumUsage,
                                        Long fromEffectiveDate, Long toEffectiveDate, Long sumAmountTarget,
                                        List<Long> amounts, Long maxAmount, Long minAmount, String currency, Long createDate) throws RuntimeException {
        try {
            JSONObject rootJsonObject = new JSONObject();
            rootJsonObject.put("dataType", DATA_TYPE);
            JSONObject dataObject = new JSONObject();
            dataObject.put("name", name);
            dataObject.put("description", description);
            dataObject.put("reference", reference);
            dataObject.put("username", username);
            dataObject.put("userId", userId);
            dataObject.put("accountNumber", accountNumber);
            dataObject.put("tenant", tenant);
            dataObject.put("currency", currency);
            dataObject.put("createDate", createDate);
            if (maximumUsage != null) {
                dataObject.put("maximumUsage", maximumUsage);
            }
            if (fromEffectiveDate != null) {
                dataObject.put("fromEffectiveDate", fromEffectiveDate);
            }
            if (toEffectiveDate != null) {
                dataObject.put("toEffectiveDate", toEffectiveDate);
            }

            // The array is always written, even when empty, so decoding always finds it; a null
            // amounts list fails in the loop and surfaces as a RuntimeException.
            JSONArray amountsArray = new JSONArray();
            for (Long amount : amounts) {
                amountsArray.put(amount);
            }
            dataObject.put("amounts", amountsArray);
            if (maxAmount != null) {
                // These three limits are stored as decimal strings, for example 5000L becomes
                // "5000", unlike the other numeric fields, which are stored as numbers.
                dataObject.put("maxAmount", maxAmount.toString());
            }
            if (minAmount != null) {
                dataObject.put("minAmount", minAmount.toString());
            }
            if (sumAmountTarget != null) {
                dataObject.put("sumAmountTarget", sumAmountTarget.toString());
            }

            rootJsonObject.put("data", dataObject);
            // Parsing the built text back yields the returned object and also gives rawJson the
            // exact text whose compressed size is checked next.
            VoucherContent content = VoucherContent.fromJson(rootJsonObject.toString());
            byte[] compressedJson = Zip.compress(content.rawJson);
            // The limit is 1024 * 50 = 51200 compressed bytes, so 51199 passes and 51200 is
            // refused; the thrown exception is caught below and wrapped again.
            if (compressedJson.length >= 1024 * 50) {
                throw new RuntimeException("too big");
            }
            return content;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the raw text into an ApiJsonMessage and a remote container, then runs the same
     * constructor used for received content.
     */
    public static VoucherContent fromJson(String rawJson) throws JSONException {
        return new VoucherContent(new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    public String getDataType() {
        return DATA_TYPE;
    }


}
