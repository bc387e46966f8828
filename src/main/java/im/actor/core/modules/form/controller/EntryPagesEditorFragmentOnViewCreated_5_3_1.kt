/*
 * Shows the SDK's generic error string as a toast on the fragment.
 */
package im.actor.core.modules.form.controller

fun EntryPagesEditorFragmentOnViewCreated_5_3_1(fragment: EntryPagesEditorFragment) {

    fragment.toast(im.actor.sdk.R.string.error)

}
