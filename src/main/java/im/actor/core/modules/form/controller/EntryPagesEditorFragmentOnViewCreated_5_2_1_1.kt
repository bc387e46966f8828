/*
 * Forwards the form elements unchanged to the fragment's onViewCreatedSubmit handler, with no
 * extra checks.
 */
package im.actor.core.modules.form.controller

import im.actor.core.modules.form.builder.model.BaseFormElement

fun EntryPagesEditorFragmentOnViewCreated_5_2_1_1(fragment: EntryPagesEditorFragment, dataElements: List<BaseFormElement<*>>) {
    fragment.onViewCreatedSubmit(dataElements)
}
