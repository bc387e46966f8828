/*
 * Passes the given form elements straight to the fragment's onViewCreatedSubmit handler, adding no
 * logic.
 */
package im.actor.core.modules.form.controller

import im.actor.core.modules.form.builder.model.BaseFormElement

fun EntryPagesEditorFragmentOnViewCreated_5_1(fragment: EntryPagesEditorFragment, dataElements: List<BaseFormElement<*>>) {
    fragment.onViewCreatedSubmit(dataElements)
}
