/*
 * Loads the fragment's entry through FormModule, stores it and its original data (defaulting to
 * "[]"), and fills the form, or finishes the activity when none exists.
 */
package im.actor.core.modules.form.controller

import im.actor.core.modules.form.FormModule

suspend fun EntryPagesEditorFragmentOnResume_1_1(fragment: EntryPagesEditorFragment) {
    val entryModel = (fragment.module as FormModule).getEntry(fragment.peer, fragment.entryId)

    if (entryModel != null) {
        fragment.model = entryModel
        fragment.oldContentField = fragment.model!!.data ?: "[]"
        fragment.initFormData(entryModel.data, entryModel.num)
    } else {
        fragment.finishActivity()
    }

}
