/*
 * Parses a bracketed id list such as "[12, -, 7]" into ids 12 and 7, with "-" entries skipped. It
 * resets the selections Ref, then fills it with the CascadeData that the cascade view model
 * resolves for the field's fetchURL.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox
import im.actor.core.modules.form.entity.CascadeData
import kotlin.jvm.internal.Ref

suspend fun exportToExcelCascadeSelections(
    value: Ref.ObjectRef<String>,
    selections: Ref.ObjectRef<ArrayList<CascadeData>>,
    cascadeField: FormElementCascadeComboBox,
    fragment: ExportFragment
) {
    // A blank value returns early and keeps any existing selections.
    if (value.element.isBlank()) return

    val ids = value.element.removeSurrounding("[", "]")
        .split(",")
        .filter { it.replace(" ", "") != "-" }
        .map { it.replace(" ", "").toLong() }

    // Replaced before the lookup, so with no fetchURL the result is an empty list.
    selections.element = ArrayList()

    val selectedCascades = cascadeField.ext["fetchURL"]
        ?.let { fetchURL ->
            fragment.cascadeViewModel!!.getSelectedCascadeSync(fetchURL as String, ids)
        }
    selectedCascades?.let {
        // Null results for unresolved ids are filtered out.
        selections.element.addAll(it.filterNotNull())
    }
}
