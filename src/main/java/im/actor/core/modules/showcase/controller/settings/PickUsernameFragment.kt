/*
 * Lets the user type a username, runs a peer search for "@" plus that name, and asks the user to
 * confirm the first match by its display name. Confirming sets RESULT_OK with the peer's unique id
 * under result and closes the activity, which is the shape ListEditFragment reads in
 * onActivityResult. The next menu action starts this flow. The keyboard is shown on resume and
 * hidden on pause.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.PeerSearchEntity
import im.actor.core.entity.PeerType
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.showcase.ShowcaseModule
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseSettingsPickUsernameFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

class PickUsernameFragment : EntityFragment<ShowcaseModule, ShowcaseSettingsPickUsernameFragmentBinding>(ActorSDKMessenger.messenger().showcaseModule as ProcessorModule<*>, true) {

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.showcase_username_hint)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ShowcaseSettingsPickUsernameFragmentBinding = ShowcaseSettingsPickUsernameFragmentBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Opens the keyboard for the username field each time the screen resumes.
        KeyboardHelper.setImeVisibility(binding.showcaseCategoryItemUsernameET, true)
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.setImeVisibility(binding.showcaseCategoryItemUsernameET, false)
    }

    private fun addNewItem() {
        // Stops unless validate accepts the field; R.string.entity_req_title is the message passed
        // to it.
        if (!validate(binding.showcaseCategoryItemUsernameET, R.string.entity_req_title)) return

        val username: String = binding.showcaseCategoryItemUsernameET.text.toString()
        fetch(username)
    }

    private fun fetch(username: String) {
        // Empty input is reported as not found without running a search.
        if (StringUtil.isNullOrEmpty(username)) {
            toast(getString(R.string.showcase_not_found))
            return
        }

        // The @ prefix is added here, so the user types the bare name; R.string.progress_common is
        // passed along with the search command.
        execute(
            ActorSDKMessenger.messenger().findPeers("@$username"),
            R.string.progress_common,
            object : CommandCallback<List<PeerSearchEntity>> {
                override fun onResult(res: List<PeerSearchEntity>) {
                    // Only the first search result is used; an empty list takes the not-found
                    // branch.
                    val first = res.firstOrNull()

                    if (first != null) {
                        val uniqueId = first.peer.uniqueId
                        // The name stays empty when the peer is neither a group nor a private
                        // user, or when the lookup finds nothing, so the dialog then shows a blank
                        // name.
                        var name = ""
                        var group: GroupVM? = null
                        var user: UserVM? = null
                        if (first.peer.peerType == PeerType.GROUP) {
                            group = ActorSDKMessenger.groups().getOrNull(first.peer.peerId.toLong())
                        } else if (first.peer.peerType == PeerType.PRIVATE) {
                            user = ActorSDKMessenger.users().getOrNull(first.peer.peerId.toLong())
                        }

                        group?.let {
                            name = it.name.get()
                        }
                        user?.let {
                            name = it.name.get()
                        }

                        // Nothing is returned until the user confirms; cancel only closes the
                        // dialog and leaves the screen open for another try.
                        MaterialAlertDialogBuilder(activity!!)
                            .setTitle(getString(R.string.showcase_username_ask, name))
                            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", uniqueId))
                                finishActivity()
                            }
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .showSafe()
                    } else {
                        toast(getString(R.string.showcase_not_found))
                    }
                }

                // Search failures show no message and leave the screen as it is.
                override fun onError(e: Exception) {
                }
            },
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Edit and delete are hidden, which leaves next as the action that triggers the search.
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            addNewItem()
            // Returns true so the base handler does not also handle next.
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
