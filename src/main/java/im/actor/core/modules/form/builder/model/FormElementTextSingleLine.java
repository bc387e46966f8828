/*
 * Describes a single-line text element with two options, an input mask and a hide-characters flag.
 * Both are stored as ext entries rather than fields, so this class needs no JSON override.
 */
package im.actor.core.modules.form.builder.model;

/**
 * id: 1. Single-line text with an optional input mask ("mask" in ext) and hidden characters
 * ("isHideChar" in ext).
 */
public class FormElementTextSingleLine extends BaseFormElement<FormElementTextSingleLine> implements BaseElementText {

    public static FormElementTextSingleLine createInstance() {
        return new FormElementTextSingleLine().setType(TYPE_EDITTEXT_TEXT_SINGLELINE);
    }

    public String getMask() {
        return getExt("mask");
    }

    /**
     * A null or empty mask removes the key, so an empty mask is never stored.
     */
    public FormElementTextSingleLine setMask(String mask) {
        if (mask == null || mask.isEmpty()) removeExt("mask");
        else addExt("mask", mask);
        return this;
    }

    /**
     * True only for the exact ext string "true"; an absent key reads as false.
     */
    public boolean getIsHideChar() {
        return "true".equals(getExt("isHideChar"));
    }

    public FormElementTextSingleLine setIsHideChar(boolean hideChar) {
        if (hideChar) addExt("isHideChar", "true");
        else removeExt("isHideChar");
        return this;
    }
}
