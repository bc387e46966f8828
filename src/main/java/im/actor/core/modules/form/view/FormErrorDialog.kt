/*
 * Builds and shows a bottom-sheet dialog that lists why a form cannot be accepted, one titled
 * section per kind of problem. The single entry point `show` takes one list per problem kind and
 * fills a container in the layout with a fixed sequence of sections. Each section is a pair of
 * fresh text views from `getSectionView`, and its body text comes from `getElementTitles` or
 * `getErrorsTitles`. `getErrorsTitles` looks up each error's element in the form module's shared
 * `tempBaseFormElementList`, so that list must already hold the elements the errors refer to.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.validation.Error
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.view.MaxHeightNestedScrollView

object FormErrorDialog {

    /**
     * Every argument defaults to empty, so a caller passes only the kinds it found. Sections
     * appear in this order: required, invalid, file type, file size, video duration, document
     * count, validation errors, related condition and help. The sheet opens only if at least one
     * section was added; all-empty input shows nothing.
     */
    fun show(
        context: Context,
        requiredElements: List<BaseFormElement<*>> = emptyList(),
        invalidElements: List<BaseFormElement<*>> = emptyList(),
        invalidFiletypeElements: List<BaseFormElement<*>> = emptyList(),
        invalidFileSizeElements: List<BaseFormElement<*>> = emptyList(),
        invalidVideoDurationElements: List<BaseFormElement<*>> = emptyList(),
        invalidDocumentCountElements: List<BaseFormElement<*>> = emptyList(),
        errors: List<Error> = emptyList(),
        help: String = "",
        relatedConditionElements: List<BaseFormElement<*>> = emptyList(),
        extra: Bundle? = null
    ) {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.form_require_element_error_dialog)
        val container = dialog.findViewById<LinearLayout>(R.id.reqEleErItemsContainerLL)
        // Caps the scrollable list at half the screen height, so a long list scrolls inside the
        // sheet instead of growing it.
        dialog.findViewById<MaxHeightNestedScrollView>(R.id.reqEleErItemsContainerMHNSV)
                ?.maxHeight = (Screen.getHeight() * 0.5).toInt()
        // The skip action only dismisses the sheet and reports nothing back to the caller.
        dialog.findViewById<AppCompatTextView>(R.id.reqEleErSkipTV)?.also {
            it.typeface = Fonts.bold()
            it.setOnClickListener { dialog.dismiss() }
        }
        // One params object is shared by every added view, giving each view full width and its own
        // content height.
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        if (requiredElements.isNotEmpty()) {
            // Each section needs a new pair of views because a view can be attached to only one
            // parent.
            val (title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_error_require_fields))
            desc!!.setText(getElementTitles(requiredElements))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        if (invalidElements.isNotEmpty()) {
            val (title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_error_not_valid_fields))
            desc!!.setText(getElementTitles(invalidElements))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        if (invalidFiletypeElements.isNotEmpty()) {
            val (title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_error_not_allowed_types_fields))
            desc!!.setText(getElementTitles(invalidFiletypeElements))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        if (invalidFileSizeElements.isNotEmpty()) {
            val (title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_error_not_allowed_file_size_fields))
            desc!!.setText(getElementTitles(invalidFileSizeElements))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        if (invalidVideoDurationElements.isNotEmpty()) {
            val(title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_error_not_allowed_video_duration_fields))
            desc!!.setText(getElementTitles(invalidVideoDurationElements))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        if (invalidDocumentCountElements.isNotEmpty()) {
            val(title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_error_not_allowed_file_count_fields))
            desc!!.setText(getElementTitles(invalidDocumentCountElements))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        if (errors.isNotEmpty()) {
            val (title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_validation_error_title))
            desc!!.setText(getErrorsTitles(context, errors))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        // This section's title comes from `extra`, not from a string resource. A caller passing
        // related-condition elements must supply a non-null bundle, because `!!` throws on null; a
        // missing "title" key leaves the title empty.
        if (relatedConditionElements.isNotEmpty()) {
            val (title, desc) = getSectionView(context)
            title!!.text = extra!!.getString("title")
            desc!!.setText(getElementTitles(relatedConditionElements))
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        // Help is plain text passed in directly, shown under the hint heading; an empty string
        // means no help section.
        if (help.isNotEmpty()) {
            val (title, desc) = getSectionView(context)
            title!!.setText(context.getString(R.string.form_elm_hint))
            desc!!.setText(help)
            container!!.addView(title, params)
            container.addView(desc, params)
        }

        if (container!!.childCount != 0) {
            dialog.show()
        }
    }

    /**
     * The title view is bold, red and medium size, and the body is regular weight with 16dp of
     * extra line spacing. Both are styled here, and the caller only sets their text.
     */
    private fun getSectionView(context: Context): Pair<AppCompatTextView, AppCompatTextView> {
        val title = AppCompatTextView(context).apply {
            textSize = ActorStyle.getTextSizeMedium(context)
            setTextColor(context.getColorCompat(R.color.material_red_primary))
            typeface = Fonts.bold()
        }

        val desc = AppCompatTextView(context).apply {
            setLineSpacing(Screen.dp(16f).toFloat(), 1f)
            textSize = ActorStyle.getTextSizeRegular(context)
            typeface = Fonts.regular()
        }

        return Pair(title, desc)
    }

    /**
     * Puts each element's title on its own bulleted line. For example, titles "Name" and "Phone"
     * give "•    Name\n•    Phone"; the final trim removes only the trailing newline.
     */
    private fun getElementTitles(requiredElements: List<BaseFormElement<*>>): String {
        val builder = StringBuilder()
        for (elm in requiredElements) {
            builder.append("•    ").append(elm.title).append("\n")
        }
        return builder.toString().trim()
    }

    /**
     * Writes one line per error whose code matches an element, as "•    title: messages". Messages
     * are joined with ", ", and the default validation text is used when there are none. For
     * example, messages ["too short", "digits only"] on "Name" give "•    Name: too short, digits
     * only". Errors with no matching element are skipped, so this can return an empty string.
     */
    private fun getErrorsTitles(context: Context, errors: List<Error>): String {
        val builder = StringBuilder()
        val tempBaseFormElementList = ActorSDKMessenger.messenger().formModule.tempBaseFormElementList
        for (e in errors) {
            val elm = tempBaseFormElementList.getItemAtCode(e.code)
            if (elm != null) {
                builder.append("•    ").append(elm.title).append(": ")
                val message = e.message
                builder.append(
                        if (!message.isNullOrEmpty())
                            message.joinToString(", ")
                        else
                            context.getString(R.string.form_validation_error_default)
                )
                builder.append("\n")
            }
        }
        return builder.toString().trim()
    }
}
