/*
 * Tints and enables the add-checklist-item button as the user types: after each edit, text with
 * any non-blank character makes it blue and enabled, and null, empty or whitespace-only text makes
 * it grey and disabled.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.core.widget.ImageViewCompat

class ChecklistTextWatcher(private val fragment: TaskEditFragment, private val blueColorState: ColorStateList, private val greyColorState: ColorStateList) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        val v = fragment.binding.addChecklistItem
        // Because of trim(), text made only of spaces counts as empty, so a blank item cannot be
        // added.
        val enabled = if (s != null && s.toString().trim().isNotEmpty()) {
            ImageViewCompat.setImageTintList(v, blueColorState)
            true
        } else {
            ImageViewCompat.setImageTintList(v, greyColorState)
            false
        }
        v.isEnabled = enabled
    }
}
