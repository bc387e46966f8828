/*
 * Translates between form-element type codes, the positions those types take in editor and picker
 * lists, and the localized names, hints, icons and colors shown for them. It also merges saved
 * answers into a form's JSON schema. The index and type helpers are plain switch tables: each one
 * pairs a position with a numeric code, and a lookup and its reverse have to be edited together to
 * stay consistent. The JSON path runs from mergeJson through shouldDisplay, which tests display
 * conditions, to findFieldByTag, which finds a field by its "tag". getSeparatedString adds
 * thousands separators to numeric text and keeps a half-typed value intact while the field has
 * focus.
 */
package im.actor.core.modules.form.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.util.JavaUtil;
import im.actor.core.util.StringUtil;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.R;
import im.actor.sdk.util.LayoutUtil;

import kotlin.Pair;

/**
 * Every member is static and no field is kept, so calls share no state and can be made in any
 * order.
 */
public final class Formatter {
    /**
     * Returns the position of a type in the string array that getElementTypeNameOldList reads, or
     * 0 for any type not listed. The two branches differ only at position 9, which is TYPE_TABLE
     * for projects and TYPE_USER_EXT otherwise. Positions follow the order 1..9 even though the
     * cases list 9 before 7 and 8. forProject is unboxed, so a null argument throws
     * NullPointerException.
     */
    public static int getElementIndexByTypeOldList(int elementType, Boolean forProject) {
        if (forProject) {
            switch (elementType) {
                case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                    return 1;
                case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                    return 2;
                case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                    return 3;
                case BaseFormElement.TYPE_PICKER_SINGLE:
                    return 4;
                case BaseFormElement.TYPE_PICKER_MULTI:
                    return 5;
                case BaseFormElement.TYPE_SWITCH:
                    return 6;
                case BaseFormElement.TYPE_TABLE:
                    return 9;
                case BaseFormElement.TYPE_PICKER_DATE:
                    return 7;
                case BaseFormElement.TYPE_PICKER_TIME:
                    return 8;
            }
        } else {
            switch (elementType) {
                case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                    return 1;
                case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                    return 2;
                case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                    return 3;
                case BaseFormElement.TYPE_PICKER_SINGLE:
                    return 4;
                case BaseFormElement.TYPE_PICKER_MULTI:
                    return 5;
                case BaseFormElement.TYPE_SWITCH:
                    return 6;
                case BaseFormElement.TYPE_USER_EXT:
                    return 9;
                case BaseFormElement.TYPE_PICKER_DATE:
                    return 7;
                case BaseFormElement.TYPE_PICKER_TIME:
                    return 8;
            }
        }
        // Reached for types with no case in the chosen branch, so getElementTypeNameOldList falls
        // back to the array's first entry.
        return 0;
    }

    /**
     * Reverse of the lookup above: it turns a list position into a raw numeric type code instead
     * of a BaseFormElement constant. Positions 1–3, 7 and 8 return the same number. Positions 4, 5
     * and 6 become 9, 10 and 11. Position 9 becomes 20 for projects and 25 otherwise. Positions
     * outside 1..9, including 0, give 0, and a null forProject throws on unboxing.
     */
    public static int getElementTypeByIndexOldList(int elemIndex, Boolean forProject) {
        if (forProject) {
            switch (elemIndex) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 9;
                case 5:
                    return 10;
                case 6:
                    return 11;
                case 9:
                    return 20;
                case 7:
                    return 7;
                case 8:
                    return 8;
            }
        } else {
            switch (elemIndex) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 9;
                case 5:
                    return 10;
                case 6:
                    return 11;
                case 9:
                    return 25;
                case 7:
                    return 7;
                case 8:
                    return 8;
            }
        }
        return 0;
    }

    /**
     * Picks the project or general array, then indexes it with the position from
     * getElementIndexByTypeOldList, so an unlisted type reads element 0. Either array needs at
     * least ten entries, or a type mapped to position 9 throws ArrayIndexOutOfBoundsException.
     */
    public static String getElementTypeNameOldList(Context context, int elementType, Boolean forProject) {
        String[] elementTypes = context.getResources().getStringArray((forProject) ? R.array.form_elm_types_old_for_project : R.array.form_elm_types_old);
        return elementTypes[getElementIndexByTypeOldList(elementType, forProject)];
    }

    /**
     * Position of a type in the element lists, either for cells inside a table (forTable true) or
     * for top-level fields. Table cells take only ten types, numbered 1..10, with photo at 9 and
     * user at 10. The top-level list puts TYPE_NOTE at 1 and shifts text and number to 2..4. Any
     * type without a case returns 0 in either list. getElementTypeByIndex decodes positions in the
     * same two numberings; for example, top-level position 12 gives code 20, commented there as
     * Table.
     */
    public static int getElementIndexByType(int elementType, Boolean forTable) {
        if (forTable) {
            switch (elementType) {
                case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                    return 1;
                case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                    return 2;
                case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                    return 3;
                case BaseFormElement.TYPE_PHOTO:
                    return 9;
                case BaseFormElement.TYPE_USER:
                    return 10;
                case BaseFormElement.TYPE_PICKER_DATE:
                    return 7;
                case BaseFormElement.TYPE_PICKER_TIME:
                    return 8;
                case BaseFormElement.TYPE_PICKER_SINGLE:
                    return 4;
                case BaseFormElement.TYPE_PICKER_MULTI:
                    return 5;
                case BaseFormElement.TYPE_SWITCH:
                    return 6;
            }
        } else {
            // The top-level numbering runs 1..18 with no gaps. TYPE_COMPUTATION, TYPE_IDENTIFIER,
            // TYPE_EDITTEXT_EMAIL, TYPE_USER_EXT and the two help types have no case here and fall
            // to 0.
            switch (elementType) {
                case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                    return 2;
                case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                    return 3;
                case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                    return 4;
                case BaseFormElement.TYPE_TABLE:
                    return 12;
                case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                    return 13;
                case BaseFormElement.TYPE_PICKER_DATE:
                    return 14;
                case BaseFormElement.TYPE_PICKER_TIME:
                    return 15;
                case BaseFormElement.TYPE_PICKER_SINGLE:
                    return 5;
                case BaseFormElement.TYPE_PICKER_MULTI:
                    return 6;
                case BaseFormElement.TYPE_SWITCH:
                    return 7;
                case BaseFormElement.TYPE_LOCATION:
                    return 8;
                case BaseFormElement.TYPE_FILE:
                    return 9;
                case BaseFormElement.TYPE_PHOTO:
                    return 10;
                case BaseFormElement.TYPE_NOTE:
                    return 1;
                case BaseFormElement.TYPE_BARCODE:
                    return 16;
                case BaseFormElement.TYPE_VIDEO:
                    return 11;
                case BaseFormElement.TYPE_USER:
                    return 18;
                case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                    return 17;
            }
        }
        return 0;
    }

    /**
     * Maps a type constant to its localized label. Some types share a label: both text variants
     * give form_type_text and both pickers give form_type_choice. TYPE_EDITTEXT_EMAIL and every
     * unlisted code, including 0, get the header label.
     */
    public static String getElementNameByType(Context context, int elementType) {
        switch (elementType) {
            case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                return context.getString(R.string.form_type_text);
            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                return context.getString(R.string.form_type_text);
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                return context.getString(R.string.form_type_numeric);
            case BaseFormElement.TYPE_EDITTEXT_EMAIL:
                return context.getString(R.string.form_type_header);
            case BaseFormElement.TYPE_PICKER_DATE:
                return context.getString(R.string.form_type_date);
            case BaseFormElement.TYPE_PICKER_TIME:
                return context.getString(R.string.form_type_time);
            case BaseFormElement.TYPE_PICKER_SINGLE:
                return context.getString(R.string.form_type_choice);
            case BaseFormElement.TYPE_PICKER_MULTI:
                return context.getString(R.string.form_type_choice);
            case BaseFormElement.TYPE_SWITCH:
                return context.getString(R.string.form_type_yes_no);
            case BaseFormElement.TYPE_LOCATION:
                return context.getString(R.string.form_type_location);
            case BaseFormElement.TYPE_FILE:
                return context.getString(R.string.form_type_file);
            case BaseFormElement.TYPE_PHOTO:
                return context.getString(R.string.form_type_photo);
            case BaseFormElement.TYPE_NOTE:
                return context.getString(R.string.form_type_note);
            case BaseFormElement.TYPE_BARCODE:
                return context.getString(R.string.form_type_barcode);
            case BaseFormElement.TYPE_VIDEO:
                return context.getString(R.string.form_type_video);
            case BaseFormElement.TYPE_USER:
                return context.getString(R.string.form_type_user);
            case BaseFormElement.TYPE_COMPUTATION:
                return context.getString(R.string.form_type_computation);
            case BaseFormElement.TYPE_TABLE:
                return context.getString(R.string.form_type_table);
            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                return context.getString(R.string.form_type_country);
            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                return context.getString(R.string.form_type_cascade);
            case BaseFormElement.TYPE_HELP_PHOTO:
                return context.getString(R.string.form_type_photo_help);
            case BaseFormElement.TYPE_HELP_VIDEO:
                return context.getString(R.string.form_type_video_help);
            case BaseFormElement.TYPE_USER_EXT:
                return context.getString(R.string.form_type_user_ext);
            case BaseFormElement.TYPE_IDENTIFIER:
                return context.getString(R.string.form_type_identifier);
            default:
                return context.getString(R.string.form_type_header);
        }
    }

    /**
     * Hint counterpart of getElementNameByType, with the same shared strings. TYPE_USER_EXT has no
     * case here, so it gets the header hint, as do TYPE_EDITTEXT_EMAIL and unlisted codes.
     * TYPE_IDENTIFIER uses form_type_identifier_help_hint.
     */
    public static String getElementHintByType(Context context, int elementType) {
        switch (elementType) {
            case BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE:
                return context.getString(R.string.form_type_text_hint);
            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                return context.getString(R.string.form_type_text_hint);
            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                return context.getString(R.string.form_type_numeric_hint);
            case BaseFormElement.TYPE_EDITTEXT_EMAIL:
                return context.getString(R.string.form_type_header_hint);
            case BaseFormElement.TYPE_PICKER_DATE:
                return context.getString(R.string.form_type_date_hint);
            case BaseFormElement.TYPE_PICKER_TIME:
                return context.getString(R.string.form_type_time_hint);
            case BaseFormElement.TYPE_PICKER_SINGLE:
                return context.getString(R.string.form_type_choice_hint);
            case BaseFormElement.TYPE_PICKER_MULTI:
                return context.getString(R.string.form_type_choice_hint);
            case BaseFormElement.TYPE_SWITCH:
                return context.getString(R.string.form_type_yes_no_hint);
            case BaseFormElement.TYPE_LOCATION:
                return context.getString(R.string.form_type_location_hint);
            case BaseFormElement.TYPE_FILE:
                return context.getString(R.string.form_type_file_hint);
            case BaseFormElement.TYPE_PHOTO:
                return context.getString(R.string.form_type_photo_hint);
            case BaseFormElement.TYPE_NOTE:
                return context.getString(R.string.form_type_note_hint);
            case BaseFormElement.TYPE_BARCODE:
                return context.getString(R.string.form_type_barcode_hint);
            case BaseFormElement.TYPE_VIDEO:
                return context.getString(R.string.form_type_video_hint);
            case BaseFormElement.TYPE_USER:
                return context.getString(R.string.form_type_user_hint);
            case BaseFormElement.TYPE_COMPUTATION:
                return context.getString(R.string.form_type_computation_hint);
            case BaseFormElement.TYPE_TABLE:
                return context.getString(R.string.form_type_table_hint);
            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                return context.getString(R.string.form_type_country_hint);
            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                return context.getString(R.string.form_type_cascade_hint);
            case BaseFormElement.TYPE_HELP_PHOTO:
                return context.getString(R.string.form_type_photo_help_hint);
            case BaseFormElement.TYPE_HELP_VIDEO:
                return context.getString(R.string.form_type_video_help_hint);
            case BaseFormElement.TYPE_IDENTIFIER:
                return context.getString(R.string.form_type_identifier_help_hint);
            default:
                return context.getString(R.string.form_type_header_hint);
        }
    }

    /**
     * Builds the visible form: schema and data are both JSON arrays of field objects matched by
     * their "tag". Each schema field that passes shouldDisplay is kept in schema order and
     * receives the "value" of the data field with the same tag. Fields with no matching data are
     * kept without a value. Returns null when either string fails to parse.
     */
    public static String mergeJson(String schema, String data) {
        // With no data, or the literal text "null" in any letter case, the schema string is
        // returned as given. Nothing is parsed and no display condition is applied, so every field
        // stays.
        if (StringUtil.isNullOrEmpty(data) || data.equalsIgnoreCase("null")) return schema;

        try {
            JSONArray schemaArray = new JSONArray(schema);
            JSONArray dataArray = new JSONArray(data);
            JSONArray resultArray = new JSONArray();

            // Example: schema fields tagged a and b, where b requires a EQUAL "yes", merged with
            // data [{tag:a,value:"no"}], give only field a, carrying value "no".
            for (int a = 0; a < schemaArray.length(); a++) {
                JSONObject field = schemaArray.getJSONObject(a);

                // отображать поле только если условия отображения позволяют
                if (!shouldDisplay(field, dataArray)) {
                    continue;
                }

                // findFieldByTag returns the first data field with this tag, so any later data
                // entries with a duplicate tag are ignored.
                JSONObject dataField = findFieldByTag(dataArray, field.optString("tag"));
                if (dataField != null) {
                    // Writes onto the object parsed from schema, which then goes into resultArray.
                    // The value is read with opt, not optString as in shouldDisplay, so it is not
                    // turned into a string first.
                    field.put("value", dataField.opt("value"));
                }
                resultArray.put(field);
            }

            return resultArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decides whether a schema field is shown, given the answers in dataArray. displayConditions
     * is held as a string that contains JSON, so it is parsed a second time into an object with a
     * "conditions" array. Every condition must hold, and the first failing one returns false. Only
     * the "EQUAL" operator is tested; a condition with any other operator never hides a field.
     */
    private static boolean shouldDisplay(JSONObject field, JSONArray dataArray) {
        String displayConditions = field.optString("displayConditions");

        if (StringUtil.isNullOrEmpty(displayConditions)) {
            return true;
        }

        try {
            JSONObject displayConditionsObj = new JSONObject(displayConditions);
            JSONArray conditions = displayConditionsObj.optJSONArray("conditions");
            // A missing or empty conditions array means the field has no rule and is always shown.
            if (conditions == null || conditions.length() == 0) {
                return true;
            }

            for (int i = 0; i < conditions.length(); i++) {
                JSONObject condition = conditions.getJSONObject(i);
                String fieldTag = condition.optString("fieldTag");
                String constant = condition.optString("constant");
                String operator = condition.optString("operator");

                // If no data field has this tag, fieldValue stays null and constant.equals(null)
                // is false, so an EQUAL condition that points at an unanswered field hides this
                // one.
                JSONObject dataField = findFieldByTag(dataArray, fieldTag);
                String fieldValue = null;
                if (dataField != null) {
                    fieldValue = dataField.optString("value");
                }

                // The comparison is exact and case-sensitive on the string form of the value:
                // constant "yes" matches value "yes" but not "Yes".
                if ("EQUAL".equals(operator)) {
                    if (!constant.equals(fieldValue)) {
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed conditions JSON is logged and the method falls through to true, so the
            // field is shown. Any conditions checked before the error had all passed.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Linear scan that returns the first object whose "tag" matches according to JavaUtil.equalsE,
     * or null when none matches.
     */
    public static JSONObject findFieldByTag(JSONArray jsonArray, String tag) {
        try {
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject field = jsonArray.getJSONObject(a);
                if (JavaUtil.equalsE(tag, field.optString("tag"))) {
                    return field;
                }
            }
        } catch (JSONException e) {
            // An element that is not a JSON object throws inside the loop and ends the search with
            // null, even if a later element would match.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same scan and error handling as findFieldByTag, but the Pair also carries the match's
     * position in jsonArray as its second value. Returns null when nothing matches or on a parse
     * error.
     */
    public static Pair<JSONObject, Integer> findFieldByTagWithIndex(JSONArray jsonArray, String tag) {
        try {
            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject field = jsonArray.getJSONObject(a);
                if (JavaUtil.equalsE(tag, field.optString("tag"))) {
                    return new Pair<>(field, a);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Night mode chooses between two hard-coded opaque ARGB literals. Unlike the read-only colors
     * below, these are not read from the app's color resources.
     */
    public static int getForAdminColor(Context context) {
        int color;
        if (LayoutUtil.inNightMode(context))
            color = 0xffFF0000;
        else
            color = 0xffFFFF00;

        return color;
    }

    /**
     * Night mode uses material_night_dark and day mode uses md_grey_100, both resolved through
     * ContextCompat from the context's resources.
     */
    public static int getReadOnlyForNonAdminsColor(Context context) {
        int color;
        if (LayoutUtil.inNightMode(context)) {
            color = ContextCompat.getColor(context, R.color.material_night_dark);
        } else {
            color = ContextCompat.getColor(context, R.color.md_grey_100);
        }

        return color;
    }

    /**
     * Uses the same two resources as getReadOnlyForNonAdminsColor, but the two are separate
     * copies, so editing one does not change the other.
     */
    public static int getReadOnlyColor(Context context) {
        int color;
        if (LayoutUtil.inNightMode(context)) {
            color = ContextCompat.getColor(context, R.color.material_night_dark);
        } else {
            color = ContextCompat.getColor(context, R.color.md_grey_100);
        }

        return color;
    }

    /**
     * Inserts a comma after every third integer character, counted from the right, and tidies the
     * fraction according to focus. While focused, the text keeps what was typed apart from the
     * commas, including a trailing dot. When not focused, trailing zeros are trimmed. value must
     * not be null. The separator is always a literal comma, whatever the locale, and characters
     * are not checked to be digits.
     */
    public static String getSeparatedString(String value, boolean isCurrentlyInFocus) {
        if (value.isEmpty()) return value;

        String result;

        // The sign is removed so it is not counted in grouping and is added back just before the
        // reversal. An input of just "-" comes out as "-".
        boolean isNegative = value.startsWith("-");
        if (isNegative) value = value.substring(1);

        // With several dots, everything before the last one counts as the integer part and is
        // grouped, earlier dots included.
        int dotIndex = value.lastIndexOf('.');

        String intPart, fractionalPart = "";
        if (dotIndex != -1) {
            intPart = value.substring(0, dotIndex);

            // A value ending in a dot: unfocused, "12." becomes "12.0"; focused, it stays "12.".
            if (dotIndex == value.length() -1) {
                if (isCurrentlyInFocus) {
                    fractionalPart = "";
                } else {
                    fractionalPart = "0";
                }
            } else {
                if (isCurrentlyInFocus) {
                    fractionalPart = value.substring(dotIndex + 1);
                } else {
                    // Trailing zeros are removed, both ASCII '0' and Extended Arabic-Indic '۰'.
                    // "12.500" gives "12.5", and "12.000" gives "12" because an empty fraction
                    // drops the dot, while "12." still gives "12.0".
                    fractionalPart = value.substring(dotIndex + 1).replaceAll("[۰0]+$", "");
                }
            }
        } else {
            intPart = value;
        }

        StringBuilder intPartBuilder = new StringBuilder();
        char[] valueChars = intPart.toCharArray();
        int counter = 0;
        // Walks from the last integer character to the first and adds a comma after every third
        // one unless it is the leftmost, which prevents a leading comma. Trace of "-1234567.50"
        // unfocused: builds "765,432,1", adds "-", reverses to "-1,234,567", then appends ".5".
        // For "123" the third character is the leftmost, so no comma is added.
        for (int i = valueChars.length - 1; i >= 0; i--) {
            intPartBuilder.append(valueChars[i]);
            if (counter % 3 == 2 && counter != valueChars.length - 1) {
                intPartBuilder.append(",");
            }

            counter++;
        }

        // The sign is added at the end of the reversed text so that it comes first after the
        // reverse.
        intPartBuilder.append(isNegative ? "-" : "");
        intPartBuilder.reverse();

        // The first branch keeps a bare trailing dot only while focused; otherwise a dot is
        // written only when there is a fraction to follow it.
        if (isCurrentlyInFocus && fractionalPart.isEmpty() && dotIndex != -1) {
            intPartBuilder.append(".");
        } else if (!fractionalPart.isEmpty()) {
            intPartBuilder.append(".");
            intPartBuilder.append(fractionalPart);
        }

        result = intPartBuilder.toString();

        return result;
    }

    /**
     * Returns the icon drawable for a position in the element picker. Inside a table, position 0
     * is the header and there is no table entry. At top level there is no header entry, 8 is table
     * and 16 is identifier. Positions and icon names line up with the codes from
     * getElementTypeByIndexEditor, whose comments name the same elements. Unknown positions show
     * the text icon.
     */
    public static int getElementIconByIndex(int index, boolean isInsideTable) {
        int iconResID;
        if (isInsideTable) {
            switch (index) {
                case 0:
                    iconResID = R.drawable.ic_form_header;
                    break;
                case 1:
                    iconResID = R.drawable.ic_form_text;
                    break;
                case 2:
                    iconResID = R.drawable.ic_form_number;
                    break;
                case 3:
                    iconResID = R.drawable.ic_form_multiple;
                    break;
                case 4:
                    iconResID = R.drawable.ic_form_yes_no;
                    break;
                case 5:
                    iconResID = R.drawable.ic_form_date;
                    break;
                case 6:
                    iconResID = R.drawable.ic_form_time;
                    break;
                case 7:
                    iconResID = R.drawable.ic_form_photo;
                    break;
                case 8:
                    iconResID = R.drawable.ic_form_user;
                    break;
                case 9:
                    iconResID = R.drawable.ic_form_country;
                    break;
                case 10:
                    iconResID = R.drawable.ic_form_location;
                    break;
                case 11:
                    iconResID = R.drawable.ic_form_file;
                    break;
                case 12:
                    iconResID = R.drawable.ic_form_video;
                    break;
                case 13:
                    iconResID = R.drawable.ic_form_qr;
                    break;
                case 14:
                    iconResID = R.drawable.ic_form_cascade;
                    break;
                case 15:
                    iconResID = R.drawable.ic_form_computation;
                    break;
                default:
                    iconResID = R.drawable.ic_form_text;
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    iconResID = R.drawable.ic_form_text;
                    break;
                case 1:
                    iconResID = R.drawable.ic_form_number;
                    break;
                case 2:
                    iconResID = R.drawable.ic_form_multiple;
                    break;
                case 3:
                    iconResID = R.drawable.ic_form_yes_no;
                    break;
                case 4:
                    iconResID = R.drawable.ic_form_location;
                    break;
                case 5:
                    iconResID = R.drawable.ic_form_file;
                    break;
                case 6:
                    iconResID = R.drawable.ic_form_photo;
                    break;
                case 7:
                    iconResID = R.drawable.ic_form_video;
                    break;
                case 8:
                    iconResID = R.drawable.ic_form_table;
                    break;
                case 9:
                    iconResID = R.drawable.ic_form_country;
                    break;
                case 10:
                    iconResID = R.drawable.ic_form_date;
                    break;
                case 11:
                    iconResID = R.drawable.ic_form_time;
                    break;
                case 12:
                    iconResID = R.drawable.ic_form_qr;
                    break;
                case 13:
                    iconResID = R.drawable.ic_form_cascade;
                    break;
                case 14:
                    iconResID = R.drawable.ic_form_user;
                    break;
                case 15:
                    iconResID = R.drawable.ic_form_computation;
                    break;
                case 16:
                    iconResID = R.drawable.ic_form_identifier;
                    break;
                default:
                    iconResID = R.drawable.ic_form_text;
                    break;
            }
        }
        return iconResID;
    }

    /**
     * Editor-list counterpart of getElementIconByIndex: it turns a picker position into a numeric
     * type code. This list has one text entry (code 1) and one choice entry (code 9), unlike
     * getElementTypeByIndex, which also yields 2 and 10. Out-of-range positions give 0 in both
     * branches. The return type is a boxed Integer, but every path assigns it, so it is never
     * null.
     */
    public static Integer getElementTypeByIndexEditor(int index, boolean isInsideTable) {
        Integer type;
        if (isInsideTable) {
            switch (index) {
                case 0:
                    type = 0; // header
                    break;
                case 1:
                    type = 1; // text
                    break;
                case 2:
                    type = 3; // numeric
                    break;
                case 3:
                    type = 9; // multiple choice
                    break;
                case 4:
                    type = 11; // yes-no
                    break;
                case 5:
                    type = 7; // date
                    break;
                case 6:
                    type = 8; // time
                    break;
                case 7:
                    type = 14; // photo
                    break;
                case 8:
                    type = 18; // user
                    break;
                case 9:
                    type = 21; // country
                    break;
                case 10:
                    type = 12; // location
                    break;
                case 11:
                    type = 13; // file
                    break;
                case 12:
                    type = 17; // video
                    break;
                case 13:
                    type = 16; // qr
                    break;
                case 14:
                    type = 22; // cascade
                    break;
                case 15:
                    type = 19; // computation
                    break;
                default:
                    type = 0;
                    break;
            }
        } else {
            // The top-level list has no header entry; code 0 comes only from the default, and
            // position 16 adds the identifier code 26, which the table list lacks.
            switch (index) {
                case 0:
                    type = 1; // text
                    break;
                case 1:
                    type = 3; // numeric
                    break;
                case 2:
                    type = 9; // multiple choice
                    break;
                case 3:
                    type = 11; // yes-no
                    break;
                case 4:
                    type = 12; // location
                    break;
                case 5:
                    type = 13; // file
                    break;
                case 6:
                    type = 14; // photo
                    break;
                case 7:
                    type = 17; // video
                    break;
                case 8:
                    type = 20; // table
                    break;
                case 9:
                    type = 21; // country
                    break;
                case 10:
                    type = 7; // date
                    break;
                case 11:
                    type = 8; // time
                    break;
                case 12:
                    type = 16; // qr
                    break;
                case 13:
                    type = 22; // cascade
                    break;
                case 14:
                    type = 18; // user
                    break;
                case 15:
                    type = 19; // computation
                    break;
                case 16:
                    type = 26; // identifier
                    break;
                default:
                    type = 0; // header
                    break;
            }
        }
        return type;
    }

    /**
     * Decodes positions in the numbering of getElementIndexByType: table cells use 1..10 and
     * top-level fields use 1..18, with 1 as note. Position 0 and anything unlisted give 0.
     * Example: top-level position 14 yields 7, commented Date, and table position 7 yields the
     * same code.
     */
    public static int getElementTypeByIndex(int index, boolean isInsideTable) {
        int type;
        if (isInsideTable) {
            switch (index) {
                case 1:
                    type = 1; // text
                    break;
                case 2:
                    type = 2; // text
                    break;
                case 3:
                    type = 3; // numeric
                    break;
                case 4:
                    type = 9; // choice
                    break;
                case 5:
                    type = 10; // choice
                    break;
                case 6:
                    type = 11; // yes-no
                    break;
                case 7:
                    type = 7; // date
                    break;
                case 8:
                    type = 8; // time
                    break;
                case 9:
                    type = 14; // photo
                    break;
                case 10:
                    type = 18; // user
                    break;
                default:
                    type = 0;
                    break;
            }
        } else {
            // The top-level positions sit one higher than the table ones for text, number and
            // choice, because position 1 is taken by note (code 15).
            switch (index) {
                case 1:
                    type = 15; // Note
                    break;
                case 2:
                    type = 1; // Text
                    break;
                case 3:
                    type = 2; // Text
                    break;
                case 4:
                    type = 3; // Number
                    break;
                case 5:
                    type = 9; // Choice
                    break;
                case 6:
                    type = 10; // Choice
                    break;
                case 7:
                    type = 11; // Yes/no
                    break;
                case 8:
                    type = 12; // Location
                    break;
                case 9:
                    type = 13; // File
                    break;
                case 10:
                    type = 14; // Photo
                    break;
                case 11:
                    type = 17; // Video
                    break;
                case 12:
                    type = 20; // Table
                    break;
                case 13:
                    type = 21; // Country
                    break;
                case 14:
                    type = 7; // Date
                    break;
                case 15:
                    type = 8; // Time
                    break;
                case 16:
                    type = 16; // Barcode
                    break;
                case 17:
                    type = 22; // Cascade
                    break;
                case 18:
                    type = 18; // User
                    break;
                default:
                    type = 0; // Header
                    break;
            }
        }
        return type;
    }
}
