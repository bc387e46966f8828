/*
 * Edits a stored form draft: the draft id comes from the launching intent, its saved data is
 * merged into the module's schema, and FormBuilder renders the result into the RecyclerView. A
 * string snapshot of the exported fields, taken right after loading, lets save and back navigation
 * detect edits. Each value change re-evaluates display conditions to hide or show elements.
 * Submitting sends the form with a fresh random id and then deletes the draft. The schema must be
 * set in onCreate before load runs, and save, canGoBack and send all use the builder that load
 * creates.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.util.RandomUtils
import im.actor.runtime.collections.ArrayUtils
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DraftEditorFragment : BaseEntryEditorFragment<ViewBinding>(true), OnFormElementValueChangedListener {
    /**
     * Empty until load stores the export snapshot, so only changes made after loading count as
     * edits.
     */
    private var oldContentField = ""
    private var model: DraftModel? = null
    /**
     * Read from the "PARAM_1" intent extra, with 0 when the extra is absent; every update, delete
     * and post-submit cleanup targets this id.
     */
    private var draftId: Int = 0
    /**
     * Set by load when any element carries display conditions; while false, onValueChanged does
     * nothing.
     */
    private var hasCondition = false

    init {
        setTitle(R.string.form_draft_edit)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Fetched here so that load can merge the draft data into it.
        schema = module.getSchema(peer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.form_draft_editor, container, false)
        collection = v.findViewById(R.id.formDraftCollectionRV) as RecyclerView
        val activity = activity!!
        draftId = activity.intent.getIntExtra("PARAM_1", 0)
        // The draft is fetched in a coroutine on the main dispatcher; if none exists for the id,
        // the activity closes without building a form.
        GlobalScope.launch(Dispatchers.Main) {
            val m = module.getDraft(peer, draftId)
            if (m != null) {
                model = m
                load()
            } else {
                finishActivity()
            }
        }
        v.findViewById<Button>(R.id.formDraftSubmitBT).setOnClickListener { send() }
        return v
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // Storage is written only when the exported fields differ from the snapshot, so opening
        // and closing without edits stores nothing; the activity closes in both cases.
        val content = FormContent.create(builder.exportToJson(false), null)
        var currentContentField = content.fields.toString()
        if (currentContentField != oldContentField) {
            module.updateDraft(peer, currentContentField, draftId)
        }
        finishActivity()
    }

    override fun canGoBack(): Boolean {
        val content = FormContent.create(builder.exportToJson(false), null)
        var currentContentField = content.fields.toString()
        if (currentContentField != oldContentField) {
            // With unsaved edits, back is blocked and a dialog offers a choice: cancel closes and
            // discards the edits, save stores them and then closes. With no edits, canGoBack
            // returns true.
            showSafe(AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.form_alert_save_draft))
                .setNegativeButton(R.string.dialog_cancel) { _, _ -> finishActivity() }
                .setPositiveButton(R.string.dialog_save) { _, _ ->
                    module.updateDraft(peer, currentContentField, draftId)
                    finishActivity()
                })
            return false
        }
        return true
    }

    private fun delete() {
        // The cancel button has a null listener, so it only dismisses the dialog.
        showSafe(AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.form_alert_delete_draft))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteDraft(peer, draftId)
                finishActivity()
            })
    }

    private fun load() {
        // The draft values are laid over the current schema, so the form follows the schema with
        // the saved answers filled in.
        var merge = Formatter.mergeJson(schema, model!!.data)
        val isCanEditAdmin = groupVM.isCanEditAdmins.get()
        builder = FormBuilder.buildFromJson(context, collection, merge, isCanEditAdmin, false, this)
        builder.peer = peer
        builder.pickListener = this
        val content = FormContent.create(builder.exportToJson(false), null)
        // The snapshot uses the same export call as save and canGoBack, so identical content
        // compares equal.
        oldContentField = content.fields.toString()
        // Initial visibility is applied before hasCondition is known, so conditional elements
        // start in the right state.
        checkConditions()
        for (e in builder.elements) {
            if (JsonProcessor.getDisplayConditionsFromJson(e.displayConditions).isNotEmpty()) {
                hasCondition = true
                break
            }
        }
    }

    // An element with display conditions is shown only while at least one of its conditions is met.
    private fun checkConditions() {
        for (element in builder.elements) {
            val conditionsFromJson = JsonProcessor.getDisplayConditionsFromJson(element.displayConditions)
            var topConditionFlag = false
            for (elementCondition in conditionsFromJson) {
                // For example, with tag "a" and value "x", a single-value parent tagged "a"
                // holding "x" satisfies the condition and "y" does not; with a null or empty
                // value, any non-empty parent value satisfies it.
                val (tag, value, values) = elementCondition
                for (parentElement in builder.elements) {
                    if (tag != null && tag == parentElement.tag) {
                        val type = parentElement.type
                        if (type == 3 || type == 1 || type == 2 || type == 11) {
                            // single value: the exact value, or any non-empty value when none is required
                            if (value == null || value != parentElement.value) {
                                if (value != null && value.isNotEmpty()) {
                                    continue
                                }
                                if (parentElement.value.isEmpty()) {
                                    continue
                                }
                            }
                        } else if (type == 9 || type == 10) {
                            // multiple values: any shared value, or any non-empty value when none is required
                            var matched = false
                            if (values != null) {
                                // Trailing empty strings are dropped, so "red, blue" becomes
                                // ["red", "blue"], and a required list ["blue"] matches it.
                                var valuesArray = parentElement.value.split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                matched = ArrayUtils.containsAny(values.toTypedArray(), valuesArray)
                            }
                            if (!matched) {
                                if (values != null && values.isNotEmpty()) {
                                    continue
                                }
                                if (parentElement.value.isEmpty()) {
                                    continue
                                }
                            }
                        } else {
                            // Parents of any other type never satisfy a condition.
                            continue
                        }
                        topConditionFlag = true
                        // This break ends only the parent scan; the remaining conditions are still
                        // checked, but the flag stays true.
                        break
                    }
                }
            }
            if (conditionsFromJson.isNotEmpty() && !topConditionFlag) {
                // hiddenElement and showElement are called only when the visibility actually
                // changes.
                if (!element.isGone) {
                    builder.hiddenElement(element)
                }
            } else {
                if (element.isGone) {
                    builder.showElement(element)
                }
            }
        }
    }

    private fun send() {
        // Guests see a toast and nothing is sent.
        if (isGuest) {
            toast(R.string.not_access)
            return
        }

        if (builder.isValidForm(false)) {
            // The same rid is passed to attachment processing and to submit.
            val rid = RandomUtils.nextRid()
            processAttachments(rid).then {
                try {
                    val content = FormContent.create(builder.exportToJson(false), null)
                    module.submit(peer, rid, content)
                    toast(R.string.form_submit_ok)
                    // The draft is removed only after submit returns without throwing; a
                    // JSONException is printed and leaves the draft and the activity in place.
                    module.deleteDraft(peer, draftId)
                    finishActivity()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } else {
            // An invalid form only shows a toast, so the user stays on the form.
            toast(R.string.form_invalid)
        }
    }

    override fun onValueChanged(baseFormElement: BaseFormElement<*>) {
        if (hasCondition) {
            try {
                // Focus is captured before checkConditions, because hiding or showing elements can
                // move it. Posting the calls restores focus and puts the cursor at the end of the
                // text once the view has updated; for other elements, the keyboard is hidden
                // instead.
                val currentFocus = requireView().findFocus()
                checkConditions()
                if (baseFormElement.isEditableElement() && currentFocus != null && currentFocus is TextInputEditText) {
                    currentFocus.post { currentFocus.requestFocus() }
                    currentFocus.post { currentFocus.setSelection(currentFocus.getText()!!.toString().length) }
                } else {
                    KeyboardHelper.hideKeyboard(activity)
                }
            } catch (e: Exception) {
                // Failures while re-evaluating are printed and not rethrown, so one value change
                // cannot crash the fragment.
                e.printStackTrace()
            }
        }
    }
}
