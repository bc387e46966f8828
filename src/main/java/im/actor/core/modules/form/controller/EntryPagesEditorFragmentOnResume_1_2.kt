/*
 * Loads the draft for the fragment's initial draft id and fills the form from its data; a missing
 * draft finishes the activity instead.
 */
package im.actor.core.modules.form.controller

import im.actor.core.modules.form.FormModule

suspend fun EntryPagesEditorFragmentOnResume_1_2(fragment: EntryPagesEditorFragment) {
    val draftModel = (fragment.module as FormModule).getDraft(fragment.peer, fragment.initialDraftId)

    val result = draftModel

    if (result != null) {
        fragment.draftModel = result

        fragment.initFormData(result.data)
    } else {
        fragment.finishActivity()
    }
}
