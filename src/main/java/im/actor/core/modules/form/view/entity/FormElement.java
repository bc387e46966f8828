/*
 * Holds one form field's definition and current answer as plain public fields, and turns it into
 * the matching builder-model element. update refills an existing instance in place from another
 * element, with tag and code taken from its arguments instead. toBaseFormElement switches on type,
 * creates a fresh builder element and pushes this object's fields into it through a setter chain.
 * It needs a non-null Context for localized labels and returns null without one or for an
 * unrecognized type. getPureElement makes a reduced copy that keeps identity, answer and display
 * fields, with an ext map of its own.
 */
package im.actor.core.modules.form.view.entity;

import android.content.Context;

import im.actor.core.modules.common.ExtModel;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementBarcode;
import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox;
import im.actor.core.modules.form.builder.model.FormElementComputation;
import im.actor.core.modules.form.builder.model.FormElementCountryDivisions;
import im.actor.core.modules.form.builder.model.FormElementFile;
import im.actor.core.modules.form.builder.model.FormElementIdentifier;
import im.actor.core.modules.form.builder.model.FormElementLocation;
import im.actor.core.modules.form.builder.model.FormElementPhoto;
import im.actor.core.modules.form.builder.model.FormElementPickerDate;
import im.actor.core.modules.form.builder.model.FormElementPickerMulti;
import im.actor.core.modules.form.builder.model.FormElementPickerSingle;
import im.actor.core.modules.form.builder.model.FormElementPickerTime;
import im.actor.core.modules.form.builder.model.FormElementSwitch;
import im.actor.core.modules.form.builder.model.FormElementTable;
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine;
import im.actor.core.modules.form.builder.model.FormElementTextNumber;
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine;
import im.actor.core.modules.form.builder.model.FormElementUser;
import im.actor.core.modules.form.builder.model.FormElementUserExt;
import im.actor.core.modules.form.builder.model.FormElementVideo;
import im.actor.core.modules.form.builder.model.FormHeader;
import im.actor.core.modules.form.builder.model.FormHelpPhoto;
import im.actor.core.modules.form.builder.model.FormHelpVideo;
import im.actor.core.modules.form.builder.model.FormNote;
import im.actor.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every field is public and mutable, so any holder of a reference can change what later
 * toBaseFormElement or getPureElement calls produce.
 */
public class FormElement implements ExtModel {

    /**
     * Chooses the branch in toBaseFormElement; a value matching none of the BaseFormElement
     * constants listed there makes that method return null.
     */
    public int type;
    /**
     * update does not take this from the source element but from its tag argument, so refilling an
     * element can give it a new tag.
     */
    public String tag;
    public String pageTag;
    public String title;
    public String defaultValue;
    public String validationUrl;
    /**
     * Shared by reference: update assigns the source's map and the builders receive this same map.
     * getPureElement does not carry it, so the copy has null here.
     */
    public Map<String, String> validationHeaders;
    public String hint;
    /**
     * Like tag, update sets this from its code argument rather than from the source element.
     */
    public String code;
    public String color;
    /**
     * The current answer; every builder branch passes it on and getPureElement keeps it.
     */
    public String value;
    // for single multipicker options to show on screen
    public String[] options;
    /**
     * getPureElement leaves this false on its copy, and does the same for inSummary, forAdmin,
     * readOnlyForNonAdmins, readOnly and justShowForNonAdmin; among the booleans only isPrice and
     * canChooseFromGallery reach the copy.
     */
    public boolean required;
    public boolean inSummary;
    public boolean forAdmin;
    public boolean readOnlyForNonAdmins;
    public boolean readOnly;
    /**
     * Only the TYPE_EDITTEXT_NUMBER branch passes this to its builder.
     */
    public boolean isPrice;
    /**
     * Passed on only by the TYPE_PHOTO and TYPE_VIDEO branches.
     */
    public boolean canChooseFromGallery;
    /**
     * Read only by the header, note, help photo and help video branches.
     */
    public boolean justShowForNonAdmin;
    /**
     * Used only by the TYPE_COUNTRY_DIVISIONS branch.
     */
    public String display;
    /**
     * Passed to every builder branch, yet getPureElement leaves it null on its copy.
     */
    public String displayConditions;
    /**
     * Used only by the TYPE_TABLE branch.
     */
    public String schema;
    /**
     * Read only by the TYPE_USER_EXT branch; getPureElement does not copy it.
     */
    public String userExtKey;
    /**
     * Passed on by reference in update and every builder chain, so all of them see the same map;
     * getPureElement gives its copy a map of its own.
     */
    public Map<String, String> ext;

    /**
     * Copies every field from value except tag and code, which come from the arguments. Example:
     * update(other, "t2", "c2") leaves this.tag as "t2" whatever other.tag holds. options,
     * validationHeaders and ext are assigned by reference, so afterwards both elements share those
     * objects. A null value throws NullPointerException on the first read, after nothing has been
     * written.
     */
    public void update(FormElement value, String tag, String code){
        type = value.type;
        this.tag = tag;
        pageTag = value.pageTag;
        title = value.title;
        defaultValue = value.defaultValue;
        validationUrl = value.validationUrl;
        validationHeaders = value.validationHeaders;
        hint = value.hint;
        this.code = code;
        color = value.color;
        // The parameter named value hides the field, so the field must be reached through this; a
        // plain value on the left would name the FormElement parameter and not compile.
        this.value = value.value;
        options = value.options;
        required = value.required;
        inSummary = value.inSummary;
        forAdmin = value.forAdmin;
        readOnlyForNonAdmins = value.readOnlyForNonAdmins;
        readOnly = value.readOnly;
        isPrice = value.isPrice;
        canChooseFromGallery = value.canChooseFromGallery;
        justShowForNonAdmin = value.justShowForNonAdmin;
        display = value.display;
        displayConditions = value.displayConditions;
        schema = value.schema;
        // This assignment makes the two elements share one ext map; writes through either
        // element's map show up in the other.
        ext = value.ext;
        userExtKey = value.userExtKey;
    }

    /**
     * Each case builds a new element through its createInstance and returns the result of the last
     * setter in the chain. The chain relies on each setter returning the element, so the final
     * value is the configured element. Which setters a case calls decides which fields survive: a
     * field a case never sets keeps whatever default the builder gives it.
     */
    public BaseFormElement<?> toBaseFormElement(final Context context) {
        // Checked before the switch, so even types that never read the Context return null when it
        // is missing.
        if(context == null) return null;
        switch (type) {
            // A header takes its title through createInstance and is given no value, required,
            // hint or validation settings, only display-related fields and justShowForNonAdmin.
            case BaseFormElement.TYPE_HEADER:
                return FormHeader
                        .createInstance(title)
                        .setCode(code)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setColor(color)
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext)
                        .setJustShowForNonAdmin(justShowForNonAdmin);
            // The single-line text case sets the full common set of fields; most other input cases
            // repeat this same chain and differ only in added or missing setters.
            case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                return FormElementTextSingleLine
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Same chain as the single-line case, only the created type differs.
            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                return FormElementTextMultiLine
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Same as the text cases plus setIsPrice, the one branch that reads isPrice.
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                return FormElementTextNumber
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setIsPrice(isPrice)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Reached through Companion, the Java form for calling a Kotlin companion object's
            // method; the chain is otherwise the common one.
            case BaseFormElement.TYPE_PICKER_DATE:
                return FormElementPickerDate.Companion
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Same shape as the date case, also reached through Companion.
            case BaseFormElement.TYPE_PICKER_TIME:
                return FormElementPickerTime.Companion
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            case BaseFormElement.TYPE_PICKER_SINGLE:
                // Copies options into a list, so setOptions never gets null: options {"A","B"}
                // gives [A, B], and a null array gives an empty list.
                ArrayList<String> pickerOptions = new ArrayList<>();
                if(options != null)
                    Collections.addAll(pickerOptions, options);
                // The picker title comes from the form_single_pick string resource, one of the
                // reasons this method needs a Context.
                return FormElementPickerSingle
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setPickerTitle(context.getString(R.string.form_single_pick))
                        .setOptions(pickerOptions)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            case BaseFormElement.TYPE_PICKER_MULTI:
                // Locals declared in one case are in scope for the whole switch block, so this
                // name must differ from pickerOptions above. Here it also hides the options field,
                // which is why the field is read through this.
                ArrayList<String> options = new ArrayList<>();
                if(this.options != null)
                    Collections.addAll(options, this.options);
                // Takes its title and yes/no button texts from string resources. In the chain
                // updateOptionsSelected comes after setValue and setOptions, so both are already
                // set when it runs.
                return FormElementPickerMulti
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setPickerTitle(context.getString(R.string.form_multi_pick))
                        .setPositiveText(context.getString(R.string.dialog_yes))
                        .setNegativeText(context.getString(R.string.dialog_no))
                        .setOptions(options)
                        .updateOptionsSelected()
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Its two labels come from the dialog_yes and dialog_no string resources, in that
            // order.
            case BaseFormElement.TYPE_SWITCH:
                return FormElementSwitch
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setSwitchTexts(context.getString(R.string.dialog_yes), context.getString(R.string.dialog_no))
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // The common chain with no extra settings.
            case BaseFormElement.TYPE_LOCATION:
                return FormElementLocation
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // The common chain with no extra settings.
            case BaseFormElement.TYPE_FILE:
                return FormElementFile
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // The common chain, then setCanChooseFromGallery as its last step.
            case BaseFormElement.TYPE_PHOTO:
                return FormElementPhoto
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext)
                        .setCanChooseFromGallery(canChooseFromGallery);
            // Built like the header: title through createInstance, no value or validation fields.
            case BaseFormElement.TYPE_NOTE:
                return FormNote
                        .createInstance(title)
                        .setCode(code)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setColor(color)
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext)
                        .setJustShowForNonAdmin(justShowForNonAdmin);
            // Reached through Companion; the common chain.
            case BaseFormElement.TYPE_BARCODE:
                return FormElementBarcode.Companion
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Like the photo case, ending with setCanChooseFromGallery.
            case BaseFormElement.TYPE_VIDEO:
                return FormElementVideo
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext)
                        .setCanChooseFromGallery(canChooseFromGallery);
            // Reached through Companion; the common chain.
            case BaseFormElement.TYPE_USER:
                return FormElementUser.Companion
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Skips defaultValue, validationUrl, validationHeaders and readOnly; those fields of
            // this object have no effect on a computation element.
            case BaseFormElement.TYPE_COMPUTATION:
                return FormElementComputation.Companion
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Skips defaultValue and adds setSchema, the one branch that reads schema.
            case BaseFormElement.TYPE_TABLE:
                return FormElementTable
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setSchema(schema)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // The common chain plus setDisplay, the one branch that reads display.
            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                return FormElementCountryDivisions
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplay(display)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Reached through Companion; the common chain.
            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                return FormElementCascadeComboBox.Companion
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setDefaultValue(defaultValue)
                        .setValidationUrl(validationUrl)
                        .setValidationHeaders(validationHeaders)
                        .setReadOnly(readOnly)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
            // Has no title, defaultValue, validation settings or inSummary, but does pass
            // justShowForNonAdmin.
            case BaseFormElement.TYPE_HELP_PHOTO:
                return FormHelpPhoto
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext)
                        .setJustShowForNonAdmin(justShowForNonAdmin);
            // Same fields as the help photo case.
            case BaseFormElement.TYPE_HELP_VIDEO:
                return FormHelpVideo
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext)
                        .setJustShowForNonAdmin(justShowForNonAdmin);
            // Like the help cases it has no title or inSummary; it ends with setUserExtKey, the
            // one branch that reads userExtKey.
            case BaseFormElement.TYPE_USER_EXT:
                return FormElementUserExt
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext)
                        .setUserExtKey(userExtKey);
            // Passes title and inSummary but skips defaultValue, validation settings and readOnly.
            case BaseFormElement.TYPE_IDENTIFIER:
                return FormElementIdentifier
                        .createInstance()
                        .setTag(tag)
                        .setPageTag(pageTag)
                        .setTitle(title)
                        .setHint(hint)
                        .setCode(code)
                        .setColor(color)
                        .setValue(value)
                        .setRequired(required)
                        .setInSummary(inSummary)
                        .setForAdmin(forAdmin)
                        .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                        .setDisplayConditions(displayConditions)
                        .setExt(ext);
        }
        // Reached only when type matches no case; callers get the same null as for a missing
        // Context and cannot tell the two apart.
        return null;
    }

    /**
     * Builds a reduced copy holding type, tag, pageTag, title, code, color, value, options,
     * isPrice, canChooseFromGallery, display, schema and ext. Every other field keeps the new
     * object's default: null for defaultValue, validationUrl, validationHeaders, hint,
     * displayConditions and userExtKey, false for the remaining booleans. Calling
     * toBaseFormElement on the copy therefore builds an element that is not required, not
     * read-only and has no display conditions.
     */
    public FormElement getPureElement(){
        FormElement element = new FormElement();
        element.type = type;
        element.tag = tag;
        element.pageTag = pageTag;
        element.title = title;
        element.code = code;
        element.color = color;
        element.value = value;
        // The array is shared, not copied, unlike ext just below.
        element.options = options;
        element.isPrice = isPrice;
        element.canChooseFromGallery = canChooseFromGallery;
        element.display = display;
        element.schema = schema;
        // A copy of this element's ext, not the same map object.
        element.ext = ext != null ? new LinkedHashMap<>(ext) : null;
        // When ext is non-null the "mask" entry is removed from the copy only; this element's ext
        // keeps it. A null ext stays null on the copy.
        if(ext != null)
            element.ext.remove("mask");
        // The caller owns this new object; later changes to this element's string or boolean
        // fields do not reach it.
        return element;
    }
}
