/*
 * Project stream chat whose options menu switches service messages on and off by swapping the
 * fragment's display list. The starting state comes from the "hide_service_messages" intent extra.
 * onPrepareOptionsMenu mirrors that flag in the checkbox, and onOptionsItemSelected flips it and
 * installs the matching list.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ProjectChatFragment : EntityChatFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule as EntityModule, true) {

    private var hideServiceMessages: Boolean = false

    init {
        setTitle(R.string.project_stream)
        // Without this call the options-menu callbacks below would not be invoked for this
        // fragment.
        setHasOptionsMenu(true)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideServiceMessages = requireActivity().intent.getBooleanExtra("hide_service_messages", false)

    }

    public override  fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.hide_service_messages, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    public override  fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // A checked item means service messages are shown, the inverse of hideServiceMessages.
        menu.findItem(R.id.show_service_messages).isChecked = !hideServiceMessages
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.show_service_messages) {
            item.isChecked = !item.isChecked
            hideServiceMessages = !item.isChecked
            // When hiding, the non-service list is installed. Otherwise the full message list for
            // the peer is used.
            if (hideServiceMessages) {
                changeDisplayList(ActorSDKMessenger.messenger().getNonServiceMessageDisplayList(peer))
            } else {
                changeDisplayList(ActorSDKMessenger.messenger().getMessageDisplayList(peer))
            }
        }
        return true
    }
}
