/*
 * Sets up three spinners and two text fields that describe how the edited task relates to another
 * task, each preselected from model. Every change in any of them calls
 * bindDatesOnRelationshipChanged with whatever sd and dd hold at that moment, since the shared
 * Ref.LongRef boxes are read at call time, not captured at bind. The controls form a chain: the
 * relationship type opens only once a related task is picked, and the time fields only once both a
 * task and a type are picked.
 */
package im.actor.core.modules.project.controller

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import kotlin.jvm.internal.Ref

// Fills the task relationship part of the advanced form and re-binds the dates whenever it changes.
internal fun TaskEditFragment.bindAdvancedForm(sd: Ref.LongRef, dd: Ref.LongRef) {

    binding.relationshipTaskSelectorSP.isEnabled = true

    // The index is shifted by one because spinner position 0 is the "choose" entry, so a match at
    // list index 2 selects position 3. If no task matches, indexOfFirst gives -1 and the +1 turns
    // it into 0, the "choose" entry.
    val selectedTaskIndex: Int = if (model?.relatedTaskId != null && model?.relatedTaskId != 0L) {
        allTasksWithoutCurrent.indexOfFirst { it.randomId == model?.relatedTaskId } + 1
    } else 0

    // Titles keep the order of allTasksWithoutCurrent, so spinner position minus one maps back to
    // the same task.
    val spinnerArray: MutableList<String> = mutableListOf(getString(R.string.choose))
    spinnerArray.addAll(allTasksWithoutCurrent.map { it.title })


    binding.relationshipTaskSelectorSP.adapter = ArrayAdapter(
        requireContext(), android.R.layout.simple_spinner_item,
        spinnerArray
    ).apply {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
    binding.relationshipTaskSelectorSP.setSelection(selectedTaskIndex)

    binding.relationshipTaskSelectorSP.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Dates are rebound on every selection, including a return to "choose", before the
                // type spinner's enabled state is updated.
                bindDatesOnRelationshipChanged(sd.element, dd.element)
                if (position > 0) {
                    binding.relationshipTypeSelectorSP.isEnabled = true
                    binding.relationshipTypeSelectorHintTV.visibility = View.GONE
                } else {
                    binding.relationshipTypeSelectorSP.isEnabled = false
                    binding.relationshipTypeSelectorHintTV.visibility = View.VISIBLE
                    // Calling the type spinner's own listener by hand reruns its check. That check
                    // now fails because this spinner is at position 0, so the time controls are
                    // disabled too, even though the type selection itself did not change.
                    binding.relationshipTypeSelectorSP.onItemSelectedListener?.onItemSelected(
                        binding.relationshipTypeSelectorSP, binding.relationshipTypeSelectorSP.selectedView,
                        binding.relationshipTypeSelectorSP.selectedItemPosition,
                        binding.relationshipTypeSelectorSP.selectedItemId
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }

    val selectedTypeIndex: Int = if (model?.relationshipType != null) {
        // The stored type is zero-based while position 0 is "choose", so type 0 shows at position
        // 1.
        model?.relationshipType!! + 1
    } else 0

    val relationshipTypeOptions = listOf<String>(getString(R.string.choose)) +
            resources.getStringArray(R.array.project_task_relationship_options).toList()

    binding.relationshipTypeSelectorSP.adapter = ArrayAdapter(
        requireContext(),
        android.R.layout.simple_spinner_item,
        relationshipTypeOptions,
    ).apply {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
    binding.relationshipTypeSelectorSP.setSelection(selectedTypeIndex)

    binding.relationshipTypeSelectorSP.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                bindDatesOnRelationshipChanged(sd.element, dd.element)
                // Both spinners must be past "choose" for the time controls to open.
                if (position > 0 && binding.relationshipTaskSelectorSP.selectedItemPosition > 0) {
                    binding.timeRelationshipTypeSelectorSP.isEnabled = true
                    binding.timeRelationshipDurationTIL.isEnabled = true
                    binding.timeRelationshipEstimateTIL.isEnabled = true
                    binding.timeRelationshipDurationTIL.isHelperTextEnabled = false
                    binding.timeRelationshipEstimateTIL.isHelperTextEnabled = false
                } else {
                    binding.timeRelationshipTypeSelectorSP.isEnabled = false
                    binding.timeRelationshipDurationTIL.isEnabled = false
                    binding.timeRelationshipEstimateTIL.isEnabled = false
                    // The same helper text on both fields explains why they are disabled. Turning
                    // helper text off in the other branch hides it again.
                    binding.timeRelationshipDurationTIL.helperText =
                        LayoutUtil.wrapInCustomFont(getString(R.string.project_alert_task_relationship_type_before_time))
                    binding.timeRelationshipEstimateTIL.helperText =
                        LayoutUtil.wrapInCustomFont(getString(R.string.project_alert_task_relationship_type_before_time))
                    binding.timeRelationshipDurationTIL.isHelperTextEnabled = true
                    binding.timeRelationshipEstimateTIL.isHelperTextEnabled = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }

    // Unlike the other two spinners, this one has no "choose" entry. The stored value is used as
    // the position directly, and a null value selects the first option.
    val selectedTimeRelationshipIndex = model?.timeRelationshipType ?: 0
    binding.timeRelationshipTypeSelectorSP.adapter = ArrayAdapter(
        requireContext(),
        android.R.layout.simple_spinner_item,
        resources.getStringArray(R.array.project_task_time_relationship_options),
    ).apply {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
    binding.timeRelationshipTypeSelectorSP.setSelection(selectedTimeRelationshipIndex)
    binding.timeRelationshipTypeSelectorSP.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                bindDatesOnRelationshipChanged(sd.element, dd.element)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }

    // The text is set before the watcher is added, so filling in the saved value does not rebind
    // dates. A null duration leaves the field empty.
    binding.timeRelationshipDurationTIET.setText(model?.timeRelationshipDuration?.toString())
    binding.timeRelationshipDurationTIET.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Do nothing
        }

        override fun afterTextChanged(s: Editable?) {
            // Dates are rebound on every edit, including when the field is cleared.
            bindDatesOnRelationshipChanged(sd.element, dd.element)
        }
    })
    // As with the duration, the saved value is filled in before the watcher is attached.
    binding.timeRelationshipEstimateTIET.setText(model?.timeRelationshipEstimate?.toString())
    binding.timeRelationshipEstimateTIET.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Do nothing
        }

        override fun afterTextChanged(s: Editable?) {
            bindDatesOnRelationshipChanged(sd.element, dd.element)
        }
    })

}
