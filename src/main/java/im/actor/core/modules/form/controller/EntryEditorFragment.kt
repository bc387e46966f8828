/*
 * Shows an editable form built from the module's temporary element list, and keeps it up to date
 * as values change. The fragment registers itself as the builder's value-change, validation and
 * pick listener. After every change it saves a draft, recomputes calculated elements and re-runs
 * display conditions to show or hide elements. When an element has a validation URL, it wraps the
 * module's validation request in a promise. The order of calls matters: onCreate sets schema and
 * pageTag, onViewCreated assigns collection and then calls load, and onResume and onValueChanged
 * assume load has already created builder.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEntryEditorBinding
import im.actor.sdk.util.KeyboardHelper

class EntryEditorFragment @JvmOverloads constructor(val root: Boolean = true) : BaseEntryEditorFragment<FormEntryEditorBinding>(root), OnFormElementValueChangedListener, ValidateListener {
    /**
     * Evaluated once at construction, so tempBaseFormElementList must already be filled when the
     * fragment is created; an entryId of 0 counts as a new entry.
     */
    private val isEdit: Boolean = module.tempBaseFormElementList.entryId != 0L

    private var pageTag: String = ""

    var parentCallback: ((FormBuilder) -> Unit)? = null

    private var hasCondition: Boolean = false

    private var oldContentField: String = ""

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        this.schema = module.getSchema(peer)

        // Read in onCreate so it is set before load passes it to buildFromJson; a missing argument
        // becomes an empty string.
        pageTag = requireArguments().getString("PARAM_1", "")
    }

    /**
     * Re-read on every access, so a change in admin rights is picked up by later validations.
     */
    private val isAdminAndIsEdit: Boolean
        get() = isEdit && groupVM.isCanEditAdmins.get()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormEntryEditorBinding {
        return FormEntryEditorBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before load, because buildFromJson receives collection.
        collection = binding.formCollectionRV
        load()
    }

    private fun load() {
        builder = FormBuilder.buildFromJson(
            context,
            collection,
            module.tempBaseFormElementList.items,
            groupVM.isCanEditAdmins.get(),
            isEdit,
            this,
            this,
            true,
            pageTag
        )

        builder.peer = peer
        builder.fragment = this
        builder.pickListener = this

        // Snapshot of the exported fields taken before display conditions hide elements and before
        // calculations run.
        oldContentField = FormContent.create(builder.exportToJson(false), null).fields.toString()

        // Stops at the first element whose conditions parse to non-null. If none do, hasCondition
        // stays false, and condition checks are skipped both here and in every onValueChanged.
        for (element in builder.elements) {
            if (JsonProcessor.getDisplayConditionsFromJson(element.displayConditions) != null) {
                hasCondition = true
                break
            }
        }

        if (hasCondition) {
            checkConditions()
        }

        builder.computeCalculationElementIfNeeded()
        builder.setIdsIfNeeded(module.tempBaseFormElementList.num)

        // Invoked only inside load, so a callback assigned after onViewCreated never sees this
        // builder.
        parentCallback?.invoke(builder)
    }

    override fun onResume() {
        super.onResume()
        builder.computeCalculationElementIfNeeded()
    }

    override fun onValueChanged(baseFormElement: BaseFormElement<*>) {
        saveDraftIfNeeded()
        // The draft is saved even when hidden; only the calculation waits for visibility.
        if (this.isVisible) {
            builder.computeCalculationElementIfNeeded()
        }


        if (hasCondition) {
            try {
                // Focus is captured before checkConditions, because showing or hiding elements can
                // move it.
                val focused = requireView().findFocus()
                checkConditions()

                if (baseFormElement.isEditableElement &&
                    focused != null && focused is TextInputEditText
                ) {

                    // Restore focus and cursor position after the conditions were re-evaluated
                    focused.post {
                        focused.requestFocus()
                    }

                    focused.post {
                        val et = focused as TextInputEditText
                        // Clamps a stale selection, for example text "abc" with start 5 or -1 puts
                        // the cursor at 3.
                        var cursorPosition = focused.getSelectionStart()
                        val s = et.text.toString()
                        if (cursorPosition < 0 || cursorPosition > s.length) {
                            cursorPosition = s.length
                        }
                        et.setSelection(cursorPosition)
                    }

                } else {
                    // When the changed element is not editable or no text field has focus, the
                    // keyboard is closed.
                    KeyboardHelper.hideKeyboard(activity as Activity?)
                }

            } catch (e: Exception) {
                // Failures, including requireView throwing when the view is gone, are printed and
                // swallowed.
                e.printStackTrace()
            }
        }
    }

    private fun checkConditions() {
        for (element in builder.elements) {
            // A null condition means the element is always shown. Conditions are evaluated against
            // the module's item list, not the builder's elements. show/hide and a draft save
            // happen only when an element's visibility actually changes.
            val displayCondition: DisplayCondition? = JsonProcessor.getDisplayConditionsFromJson(element.displayConditions)
            if (displayCondition == null || DisplayConditionUtil.evaluateDisplayCondition(
                    displayCondition,
                    module.tempBaseFormElementList.items
                )
            ) {
                if (element.isGone) {
                    if (element.type == BaseFormElement.TYPE_IDENTIFIER && module.tempBaseFormElementList.num == null) {
                        // Elements of type 26 stay hidden while there is no num
                    } else {
                        builder.showElement(element)
                        saveDraftIfNeeded()
                    }
                }
            } else {
                if (!element.isGone) {
                    builder.hiddenElement(element)
                    saveDraftIfNeeded()
                }
            }
        }
    }

    private fun saveDraftIfNeeded() {
        module.tempBaseFormElementList.saveDraftIfNeeded()
    }

    override fun onValidate(
        formElement: BaseFormElement<*>,
        position: Int
    ): Promise<Void> {
        // With no validation URL, the element passes at once.
        return if (!formElement.validationUrl.isNullOrEmpty()) {
            Promise { resolver ->
                module.sendValidationRequest(
                    requireContext(),
                    formElement.validationUrl,
                    formElement.validationHeaders,
                    builder,
                    null,
                    isAdminAndIsEdit,
                    R.string.dialog_cancel
                ).then {
                    resolver.result(null)
                }.failure { e ->
                    if (e.message == "HAS_NOT_VALID") {
                        resolver.result(null)
                    } else {
                        resolver.error(e)
                    }
                }
            }
        } else Promise.success(null)
    }
}
