/*
 * Opens the dialog screen for the fragment's peer, passing a string that joins "true" with the
 * given rid, for example "true,42".
 */
package im.actor.core.modules.form.controller

import im.actor.sdk.controllers.Intents

fun EntryPagesEditorFragmentOnViewCreated_5_Submit_2_1(fragment: EntryPagesEditorFragment,rid: Long) {
    fragment.requireActivity().startActivity(
        Intents.openDialog(
            fragment.peer,
            false,
            fragment.requireActivity(),
            "true,$rid"
        )
    )
}
