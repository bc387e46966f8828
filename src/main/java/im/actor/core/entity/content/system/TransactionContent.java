/*
 * Money transaction stored as a JSON message, holding a direction, amount, title, category and
 * source ids and a date. create normalises its arguments, writes them as JSON and reparses them
 * through fromJson and the constructor. diff reports changes under short keys, and the nested Type
 * enum converts the direction between ints, names and constants.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

public class TransactionContent extends AbsContent implements EntityContent<TransactionContent> {
    public static final String DATA_TYPE = "transaction";
    public Type type;
    public double amount;
    public String title;
    public int category_id;
    public int source_id;
    public long transaction_date;

    /**
     * A null title becomes an empty string, and a transaction_date of 0 becomes the current time
     * in epoch milliseconds, so a zero date cannot be stored through this method.
     */
    public static TransactionContent create(int type, double amount, String title, int category_id, int source_id, long transaction_date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataType", DATA_TYPE);
            JSONObject jsonData = new JSONObject();
            // The wg and text keys are written here but are never read back by the constructor.
            jsonData.put("wg", 1);
            jsonData.put("type", Type.parse(type));
            jsonData.put("amount", amount);
            if (title == null) {
                title = "";
            }
            if(transaction_date == 0){
                transaction_date = new Date().getTime();
            }
            jsonData.put("title", title);
            jsonData.put("category_id", category_id);
            jsonData.put("source_id", source_id);
            jsonData.put("transaction_date", transaction_date);
            jsonData.put("text", "");
            jsonObject.put("data", jsonData);
            return TransactionContent.fromJson(jsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static TransactionContent fromJson(String json) throws JSONException {
        ContentRemoteContainer container = new ContentRemoteContainer(Zip.createApiJsonMessage(json));
        return new TransactionContent(container);
    }

    public TransactionContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject data = jsonObject.getJSONObject("data");
        // A missing or unrecognised type string falls back to IN through Type.fromString, and the
        // numeric keys default to 0.
        this.type = Type.fromString(data.optString("type"));
        this.amount = data.optDouble("amount", 0);
        this.title = data.optString("title");
        this.category_id = data.optInt("category_id", 0);
        this.source_id = data.optInt("source_id", 0);
        this.transaction_date = data.optLong("transaction_date", 0);
    }


    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    @Override
    public HashMap<String, Object> diff(TransactionContent model) {
        HashMap<String, Object> flags = new HashMap<>();
        if (model.type != type) {
            flags.put("type", type);
        }
        if (model.amount != amount) {
            flags.put("amount", amount);
        }
        if (!JavaUtil.equalsE(model.title, title)) {
            flags.put("title", title);
        }
        if (model.category_id != category_id) {
            flags.put("catId", category_id);
        }
        if (model.source_id != source_id) {
            flags.put("sourceId", source_id);
        }
        if (model.transaction_date != transaction_date) {
            flags.put("ddate", transaction_date);
        }
        return flags;
    }

    /**
     * Direction of the transaction. getValue yields 0 for IN and 1 for OUT, and parse(getValue())
     * returns the same constant, while other ints such as 5 or -1 parse to OUT.
     */
    public enum Type {
        IN(0),
        OUT(1);
        int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Type parse(int val) {
            // Any non-zero value counts as outgoing
            if (val != 0) {
                return Type.OUT;
            }
            return Type.IN;
        }

        /**
         * Matches the string against each constant's name(); a string that matches none, such as
         * "SIDEWAYS", returns IN.
         */
        public static Type fromString(String val) {
            for (Type s : Type.values()) {
                if (JavaUtil.equalsE(s.name(), val)) {
                    return s;
                }
            }
            return Type.IN;
        }
    }
}
