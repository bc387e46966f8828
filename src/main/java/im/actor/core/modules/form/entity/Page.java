package im.actor.core.modules.form.entity;

import java.util.HashMap;

/**
 * A page of a form; its fields carry its tag as pageTag. A page may be checked by its own
 * validation URL before the next one opens.
 */
public class Page {

    private String tag;
    private String validationUrl;
    private HashMap<String, String> validationHeaders;

    public Page(String tag, String validationUrl, HashMap<String, String> validationHeaders) {
        this.tag = tag;
        this.validationUrl = validationUrl;
        this.validationHeaders = validationHeaders;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValidationUrl() {
        return validationUrl;
    }

    public void setValidationUrl(String validationUrl) {
        this.validationUrl = validationUrl;
    }

    public HashMap<String, String> getValidationHeaders() {
        return validationHeaders;
    }

    public void setValidationHeaders(HashMap<String, String> validationHeaders) {
        this.validationHeaders = validationHeaders;
    }
}
