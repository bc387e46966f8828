/*
 * Helpers that compare two Android EditorInfo objects over a fixed set of fields and build a copy
 * carrying those same fields. The MIME type list is handled only on API 25 and above.
 */
package org.wordpress.aztec.ime

import android.os.Build
import android.view.inputmethod.EditorInfo
import java.util.Arrays
import kotlin.jvm.JvmStatic

object EditorInfoUtils {

    @JvmStatic
    fun areEditorInfosTheSame(ed1: EditorInfo, ed2: EditorInfo): Boolean {
        // Short-circuits before the field-by-field check.
        if (ed1 == ed2) {
            return true
        }
        // Labels and private options match when both are null or equal. MIME types are compared
        // only on API 25+, where they match when both are null or equal.
        return (ed1.actionId == ed2.actionId &&
                    (ed1.actionLabel != null && ed1.actionLabel.equals(ed2.actionLabel)
                            || ed1.actionLabel == null && ed2.actionLabel == null) &&
                    ed1.inputType == ed2.inputType &&
                    ed1.imeOptions == ed2.imeOptions &&
                    (ed1.privateImeOptions != null && ed1.privateImeOptions.equals(ed2.privateImeOptions)
                            || ed1.privateImeOptions == null && ed2.privateImeOptions == null) &&
                    ed1.initialSelStart == ed2.initialSelStart &&
                    ed1.initialSelEnd == ed2.initialSelEnd &&
                    ed1.initialCapsMode == ed2.initialCapsMode && ed1.fieldId == ed2.fieldId
                && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1
                        || Arrays.equals(ed1.contentMimeTypes, ed2.contentMimeTypes)))
    }

    /**
     * Copies exactly the fields that areEditorInfosTheSame compares into a new EditorInfo.
     */
    @JvmStatic
    fun copyEditorInfo(ed1: EditorInfo): EditorInfo {
        val ed2 = EditorInfo()
        ed2.actionId = ed1.actionId
        // toString keeps only the label's text as a plain String, and a null label stays null.
        ed2.actionLabel = ed1.actionLabel?.toString()
        ed2.inputType = ed1.inputType
        ed2.imeOptions = ed1.imeOptions
        // The reference is shared, which is fine because String is immutable.
        ed2.privateImeOptions = ed1.privateImeOptions
        ed2.initialSelStart = ed1.initialSelStart
        ed2.initialSelEnd = ed1.initialSelEnd
        ed2.initialCapsMode = ed1.initialCapsMode
        ed2.fieldId = ed1.fieldId
        // contentMimeTypes exists only from API 25, so on older versions the copy leaves it
        // untouched.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            if (ed1.contentMimeTypes != null) {
                // A new array is made, so later changes to one array do not show in the other. A
                // null source leaves the new object's default.
                ed2.contentMimeTypes =
                        Arrays.copyOf<String>(ed1.contentMimeTypes, ed1.contentMimeTypes!!.size)
            }
        }
        // Any EditorInfo field not assigned above keeps the value a new EditorInfo starts with.
        return ed2
    }
}
