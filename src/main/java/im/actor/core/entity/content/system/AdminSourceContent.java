/*
 * Represents an admin "source" entry as JSON-backed content with a title, icon, card and account
 * numbers and a sort key. The constructor parses the "data" object of the container's JSON, and
 * create builds that JSON and goes through fromJson, so both paths share one parser. The nested
 * Type enum maps the integers 0 and 1 to bank and cash kinds.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class AdminSourceContent extends AbsContent implements EntityContent<AdminSourceContent>  {
    public static final String DATA_TYPE = "admin_source";

    /**
     * The public fields are set once from the JSON; changing them later does not change what
     * getRawJson returns, since that text comes from the container.
     */
    public String title;
    public Integer icon;
    public String card_num;
    public String account_num;
    public long sort_key;

    public AdminSourceContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);

        JSONObject jsonObject = new JSONObject(getRawJson());
        JSONObject dataObject = jsonObject.getJSONObject("data");

        title = dataObject.optString("title");
        // optInt gives the reader's default when "icon" is absent, while sort_key uses getLong and
        // so must be present or construction throws.
        icon = dataObject.optInt("icon");
        card_num = dataObject.optString("card_num");
        account_num = dataObject.optString("account_num");
        sort_key = dataObject.getLong("sort_key");
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String getRawJson() {
        // Unpacks the container's message on every call instead of caching it, and it requires the
        // message to be an ApiJsonMessage.
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    /**
     * JSON errors and parse failures are rethrown unchecked as RuntimeException.
     */
    public static AdminSourceContent create(String title, Integer icon, String card_num, String account_num,  long sort_key) {
        try {
            JSONObject rootJsonObject = new JSONObject();
            rootJsonObject.put("dataType", DATA_TYPE);
            JSONObject dataObject = new JSONObject();
            dataObject.put("title", title);
            dataObject.put("icon", icon);
            dataObject.put("card_num", card_num);
            dataObject.put("account_num", account_num);
            dataObject.put("sort_key", sort_key);
            rootJsonObject.put("data", dataObject);

            return AdminSourceContent.fromJson(rootJsonObject.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static AdminSourceContent fromJson(String rawJson) throws JSONException {
        return new AdminSourceContent(new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    @Override
    public HashMap<String, Object> diff(AdminSourceContent adminSourceContent) {
        return null;
    }

    public enum Type {
        /**
         * Source is bank type
         */
        BANK(0),
        /**
         * Source is cash type
         */
        CASH(1);

        public int getValue() {
            return value;
        }

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Only 0 maps to BANK, and every other value falls through to CASH: parse(1) and parse(7)
         * both give CASH.
         */
        public static Type parse(int val) {
            if (val == 0) {
                return BANK;
            }
            return CASH;
        }
    }
}
