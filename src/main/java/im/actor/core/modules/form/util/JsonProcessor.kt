/*
 * Converts form data to and from JSON with Gson and turns view-model form element records into
 * form-builder elements. toJson and parse use a small envelope with a "data" payload and an
 * optional "dataType" tag, and only Category gets a tag, so only Category survives a round trip
 * through them. Display conditions are read in the current object format first; if Gson rejects
 * the text, it is read again as a list of older condition items and rebuilt into the current
 * shape. getBaseFormElementFromVM picks a builder class from the record's type, copies the
 * record's fields through chained setters, and returns either the built element or a localized
 * error message. Every member sits in the companion object, and each call makes its own Gson
 * instance, so no state is shared between calls.
 */
package im.actor.core.modules.form.util

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementBarcode
import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox
import im.actor.core.modules.form.builder.model.FormElementComputation
import im.actor.core.modules.form.builder.model.FormElementCountryDivisions
import im.actor.core.modules.form.builder.model.FormElementFile
import im.actor.core.modules.form.builder.model.FormElementIdentifier
import im.actor.core.modules.form.builder.model.FormElementLocation
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.core.modules.form.builder.model.FormElementTable
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormHelpPhoto
import im.actor.core.modules.form.builder.model.FormHelpVideo
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R

/**
 * Has no instance members; callers use the companion functions statically through the class name.
 */
class JsonProcessor {

    companion object {
        /**
         * Envelope key that holds the serialized payload tree written by toJson and read back by
         * parse.
         */
        private val JSON_DATA = "data"
        /**
         * Envelope key for the type tag; parse needs it to choose the target class, and toJson
         * writes it only for Category.
         */
        private val JSON_DATA_TYPE = "dataType"

        /**
         * Wraps src in an envelope rather than serializing it directly. For a Category the output
         * looks like {"dataType":"category","data":{...}}. Any other object gets only the "data"
         * member, so parse returns null for that output because it has no tag.
         */
        fun toJson(src: Any): String {
            val `object` = JsonObject()
            if (src is Category) {
                `object`.addProperty(JSON_DATA_TYPE, "category")
            }
            // toJsonTree builds the payload from src's runtime class, so all of src's fields are
            // nested under "data" and not copied onto the envelope itself.
            `object`.add(JSON_DATA, Gson().toJsonTree(src))
            return `object`.toString()
        }

        /**
         * Reverses toJson. It returns a Category when the tag is "category" and null in every
         * other case, including when parsing throws. Callers must cast the Any? result and handle
         * null.
         */
        fun parse(json: String?): Any? {
            try {
                // asJsonObject throws if the root is not a JSON object, for example an array or a
                // primitive; the catch below turns that into null.
                val `object` = JsonParser.parseString(json).asJsonObject
                val data = `object`.get(JSON_DATA)
                // When the envelope has no "dataType" key, get returns null and calling asString
                // on it throws, so untagged envelopes from toJson end in the catch and return
                // null.
                val dataType = `object`.get(JSON_DATA_TYPE).asString

                val gson = Gson()

                // "category" is the only tag this recognizes. Any other tag skips this branch and
                // reaches the final return null without deserializing the payload.
                if (dataType == "category") {
                    return gson.fromJson<Category>(data, Category::class.java)
                }

            } catch (e: Exception) {
                // Every parsing or deserialization failure is swallowed here, so callers cannot
                // tell malformed input apart from an unknown tag.
                return null
            }

            return null
        }

        /**
         * Plain Gson serialization without the envelope; getDivisionsFromDisplay reads this string
         * back.
         */
        fun getDisplayFromDivisions(divisionsDisplay: DivisionDisplayModel): String {
            return Gson().toJson(divisionsDisplay)
        }

        /**
         * Reads the unwrapped JSON written by getDisplayFromDivisions. Nothing is caught here, so
         * malformed text throws to the caller.
         */
        fun getDivisionsFromDisplay(display: String): DivisionDisplayModel {
            return Gson().fromJson(display, DivisionDisplayModel::class.java)
        }

        /**
         * Captures DisplayCondition as a reflected Type through an anonymous-style subclass, which
         * is how Gson's TypeToken records a type argument.
         */
        private class DisplayConditionTypeToken : TypeToken<DisplayCondition>()

        /**
         * Captures the same DisplayCondition type as the token above; the read path below uses
         * this one.
         */
        private class DisplayConditionFromJsonTypeToken : TypeToken<DisplayCondition>()

        /**
         * Serializes with the captured type instead of the runtime class, so Gson uses the
         * declared shape of DisplayCondition.
         */
        fun getDisplayConditionsJson(displayCondition: DisplayCondition): String? {
            return Gson().toJson(displayCondition, DisplayConditionTypeToken().type)
        }

        /**
         * Null or blank input returns null without parsing. Otherwise the text is tried in the
         * current format, and any exception sends it to the older-format converter. If the
         * converter also fails, its exception is not caught here and reaches the caller.
         */
        fun getDisplayConditionsFromJson(displayCondition: String?): DisplayCondition? {
            return if (displayCondition.isNullOrBlank()) null
            else
                try {
                    Gson().fromJson<DisplayCondition>(displayCondition, DisplayConditionFromJsonTypeToken().type)
                } catch (e: Exception) {
                    // A list-style JSON array cannot be read as a DisplayCondition object, so
                    // older stored conditions usually fail above and are rebuilt here.
                    convertOldDisplayCondition(displayCondition)
                }
        }

        /**
         * Type of the older format: a JSON array of ElementDisplayConditionItem objects, each with
         * a target code t, a single value v and a value list va.
         */
        private class OldDisplayConditionTypeToken : TypeToken<List<ElementDisplayConditionItem>>()

        /**
         * Rebuilds an older item list as a DisplayCondition. Items whose t is null or empty are
         * dropped. Each kept item becomes a Condition with a fresh id, and the expression joins
         * the kept ids with "|". Example at time 1000: items [{t:"a",v:"x"}, {t:"",v:"y"},
         * {t:"b",va:["1","2"]}] give FDCI1000 (a EQUAL "x") and FDCI1010 (b EQUAL "1, 2"), with
         * expression "FDCI1000|FDCI1010".
         */
        private fun convertOldDisplayCondition(displayCondition: String?): DisplayCondition {
            val oldDisplayCondition: List<ElementDisplayConditionItem> =
                Gson().fromJson(displayCondition, OldDisplayConditionTypeToken().type)
            /**
             * Filled in input order, so the order of conditions matches the order of ids in the
             * expression.
             */
            val newDisplayCondition: MutableList<Condition> = mutableListOf()
            /**
             * Collects ids, each followed by "|"; the trailing separator is removed when the
             * result is built.
             */
            val expression = StringBuilder("")
            /**
             * Ids are seeded from the clock and step by 10 for each kept item, so ids stay
             * distinct within one conversion. Dropped items do not advance the counter.
             */
            var counter = System.currentTimeMillis()
            oldDisplayCondition.forEach { oldCondition ->
                oldCondition.t?.let { codeElement ->
                    if (codeElement.isNotEmpty()) {
                        // The id put into the expression string is this same value, which lets the
                        // expression point back to its Condition.
                        val id = "FDCI$counter"
                        counter += 10
                        // A non-empty v wins. Otherwise a non-empty va is joined with ", ", for
                        // example ["1","2"] becomes "1, 2". If neither is present, the value is
                        // null.
                        val value = if (oldCondition.v?.isNotEmpty() == true) oldCondition.v
                        else oldCondition.va?.takeIf { it.isNotEmpty() }?.joinToString(", ")
                        // A null value means no value was given, so the condition uses ANY; any
                        // concrete value uses EQUAL.
                        val condition =
                            Condition(id, codeElement, if (value == null) Operator.ANY else Operator.EQUAL, value)
                        newDisplayCondition.add(condition)
                        expression.append(condition.id).append("|")
                    }
                }
            }
            /**
             * dropLast(1) removes the final "|". With no kept items the builder is empty, dropLast
             * leaves "", and the conditions list is empty.
             */
            return DisplayCondition(
                expression = expression.dropLast(1).toString(),
                conditions = newDisplayCondition
            )
        }

        /**
         * Returns (element, null) on success and (null, message) when a required part is missing:
         * picker options or a table schema. If type matches no branch, result stays null and the
         * return is (null, null), so callers must check both parts. The context supplies localized
         * picker titles, yes/no texts and error messages.
         */
        fun getBaseFormElementFromVM(
            model: FormElement,
            context: Context
        ): Pair<BaseFormElement<*>?, String?> {
            // Stays null unless a when branch assigns it; the early returns in the picker and
            // table branches skip this variable entirely.
            var result: BaseFormElement<*>? = null
            // Inside with, bare names such as title, code and options read from model; this.schema
            // and this.pageTag below also mean model.
            with(model) {
                when (type) {
                    // Headers take the title through createInstance and set no value, hint or
                    // required flag. Header, note and the two help types are the only branches
                    // that call setJustShowForNonAdmin.
                    BaseFormElement.TYPE_HEADER ->
                        result = FormHeader
                            .createInstance(title)
                            .setCode(code)
                            .setForAdmin(forAdmin)
                            .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                            .setColor(color)
                            .setTag(tag)
                            .setDisplayConditions(displayConditions)
                            .setExt(ext)
                            .setJustShowForNonAdmin(justShowForNonAdmin)

                    // The common editable field set: tag, title, default value, validation URL and
                    // headers, read-only flag, hint, code, color, value, required, summary flag,
                    // admin flags, display conditions and ext. Several later branches copy it
                    // unchanged.
                    BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE ->
                        result = FormElementTextSingleLine
                            .createInstance()
                            .setTag(tag)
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

                    // Same field set as the single-line text branch, built into the multi-line
                    // class.
                    BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE ->
                        result = FormElementTextMultiLine
                            .createInstance()
                            .setTag(tag)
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

                    // Same common field set plus setIsPrice, which only this branch passes on.
                    BaseFormElement.TYPE_EDITTEXT_NUMBER ->
                        result = FormElementTextNumber
                            .createInstance()
                            .setTag(tag)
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
                            .setExt(ext)

                    // Sets no default value, validation URL, validation headers or read-only flag;
                    // only the descriptive, admin and condition fields are copied.
                    BaseFormElement.TYPE_IDENTIFIER ->
                        result = FormElementIdentifier
                            .createInstance()
                            .setTag(tag)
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
                            .setExt(ext)

                    // Common field set for the date picker; the record's value is passed to the
                    // setter unchanged.
                    BaseFormElement.TYPE_PICKER_DATE ->
                        result = FormElementPickerDate
                            .createInstance()
                            .setTag(tag)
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

                    // Common field set for the time picker, same order as the date branch.
                    BaseFormElement.TYPE_PICKER_TIME ->
                        result = FormElementPickerTime
                            .createInstance()
                            .setTag(tag)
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

                    // A single-choice picker needs at least one option; a null or empty list
                    // returns the options-required message, not a half-built element.
                    BaseFormElement.TYPE_PICKER_SINGLE ->
                        if (!options.isNullOrEmpty()) {
                            // distinct() drops repeated options and keeps first occurrences in
                            // order, so ["a","b","a"] becomes ["a","b"]. The picker title comes
                            // from resources, not from the record.
                            result =
                                FormElementPickerSingle.createInstance()
                                    .setTag(tag)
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
                                    .setOptions(options.distinct())
                                    .setDisplayConditions(displayConditions)
                                    .setExt(ext)
                        } else return Pair(null, context.getString(R.string.form_options_required))

                    // Same options rule as the single picker; null or empty options end the call
                    // with the options-required message.
                    BaseFormElement.TYPE_PICKER_MULTI ->
                        if (!options.isNullOrEmpty()) {
                            // Besides deduplicated options and a localized picker title, the multi
                            // picker gets confirm and cancel texts from the dialog yes and no
                            // strings.
                            result =
                                FormElementPickerMulti.createInstance()
                                    .setTag(tag)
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
                                    .setOptions(options.distinct())
                                    .setDisplayConditions(displayConditions)
                                    .setExt(ext)
                        } else return Pair(null, context.getString(R.string.form_options_required))

                    // The two switch labels come from the dialog yes and no resources, not from
                    // the record.
                    BaseFormElement.TYPE_SWITCH ->
                        result = FormElementSwitch
                            .createInstance()
                            .setTag(tag)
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
                            .setSwitchTexts(
                                context.getString(R.string.dialog_yes),
                                context.getString(R.string.dialog_no)
                            )
                            .setDisplayConditions(displayConditions)
                            .setExt(ext)

                    // Common field set for the location element, with no extra setters.
                    BaseFormElement.TYPE_LOCATION ->
                        result = FormElementLocation
                            .createInstance()
                            .setTag(tag)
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

                    // Common field set for the file element, with no extra setters.
                    BaseFormElement.TYPE_FILE ->
                        result = FormElementFile
                            .createInstance()
                            .setTag(tag)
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

                    // Common field set plus setCanChooseFromGallery; only this branch and the
                    // video branch copy that flag.
                    BaseFormElement.TYPE_PHOTO ->
                        result = FormElementPhoto
                            .createInstance()
                            .setTag(tag)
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
                            .setCanChooseFromGallery(canChooseFromGallery)

                    // Built like the header: title through createInstance, no value or required
                    // flag, plus the just-show-for-non-admin flag.
                    BaseFormElement.TYPE_NOTE ->
                        result = FormNote
                            .createInstance(title)
                            .setCode(code)
                            .setForAdmin(forAdmin)
                            .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                            .setColor(color)
                            .setTag(tag)
                            .setDisplayConditions(displayConditions)
                            .setExt(ext)
                            .setJustShowForNonAdmin(justShowForNonAdmin)

                    // Common field set for the barcode element.
                    BaseFormElement.TYPE_BARCODE ->
                        result = FormElementBarcode
                            .createInstance()
                            .setTag(tag)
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

                    // Common field set plus the gallery flag, mirroring the photo branch.
                    BaseFormElement.TYPE_VIDEO ->
                        result = FormElementVideo
                            .createInstance()
                            .setTag(tag)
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
                            .setCanChooseFromGallery(canChooseFromGallery)

                    // Common field set for the user element.
                    BaseFormElement.TYPE_USER ->
                        result = FormElementUser
                            .createInstance()
                            .setTag(tag)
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

                    // Same reduced field set as the identifier branch: no default value,
                    // validation or read-only setters.
                    BaseFormElement.TYPE_COMPUTATION ->
                        result = FormElementComputation
                            .createInstance()
                            .setTag(tag)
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
                            .setExt(ext)

                    // Braces are needed here because this branch runs a guard statement before it
                    // assigns result.
                    BaseFormElement.TYPE_TABLE -> {
                        // A null or blank schema returns the table-is-empty message before
                        // anything is built. Past this line schema is non-blank, and that value is
                        // passed to setSchema.
                        if (this.schema.isNullOrBlank()) return Pair(null, context.getString(R.string.form_table_is_empty))
                        // Uses the common field set but has no setDefaultValue, unlike the other
                        // editable branches.
                        result = FormElementTable
                            .createInstance()
                            .setTag(tag)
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
                            .setSchema(this.schema)
                            .setDisplayConditions(displayConditions)
                            .setExt(ext)
                    }
                    // Common field set plus the record's display value, passed as-is to
                    // setDisplay.
                    BaseFormElement.TYPE_COUNTRY_DIVISIONS ->
                        result = FormElementCountryDivisions
                            .createInstance()
                            .setTag(tag)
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
                            .setExt(ext)

                    // Common field set for the cascade combo box, with no extra setters.
                    BaseFormElement.TYPE_CASCADE_COMBO_BOX ->
                        result = FormElementCascadeComboBox
                            .createInstance()
                            .setTag(tag)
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

                    // Help elements set no title, summary flag, default value or validation
                    // fields; they carry pageTag and the just-show-for-non-admin flag instead.
                    BaseFormElement.TYPE_HELP_PHOTO ->
                        result = FormHelpPhoto
                            .createInstance()
                            .setTag(tag)
                            .setPageTag(this.pageTag)
                            .setHint(hint)
                            .setCode(code)
                            .setColor(color)
                            .setValue(value)
                            .setRequired(required)
                            .setForAdmin(forAdmin)
                            .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                            .setDisplayConditions(displayConditions)
                            .setExt(ext)
                            .setJustShowForNonAdmin(justShowForNonAdmin)

                    // Copies the same fields as the help photo branch into the video variant.
                    BaseFormElement.TYPE_HELP_VIDEO ->
                        result = FormHelpVideo
                            .createInstance()
                            .setTag(tag)
                            .setPageTag(this.pageTag)
                            .setHint(hint)
                            .setCode(code)
                            .setColor(color)
                            .setValue(value)
                            .setRequired(required)
                            .setForAdmin(forAdmin)
                            .setReadOnlyForNonAdmins(readOnlyForNonAdmins)
                            .setDisplayConditions(displayConditions)
                            .setExt(ext)
                            .setJustShowForNonAdmin(justShowForNonAdmin)
                }
            }
            // Reached by every branch without an early return; result is null here only when type
            // matched no branch.
            return Pair(result, null)
        }
    }
}
