/*
 * Shows one user's profile, read from the uid argument set by create, and wires its rows to
 * messenger calls. The user is resolved in onViewCreated, so peer, built from its id, works only
 * after that. The notification switch writes each change through, the block label follows the
 * isBlocked value, and deleting the chat asks first and reports failure with a toast.
 */
package im.actor.sdk.controllers.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.Peer
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.databinding.FragmentProfileBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe

/**
 * A user's profile: avatar, name and presence; open the chat, mute it, delete it, and block or
 * unblock the user.
 */
class ProfileFragment : BaseViewBindingFragment<FragmentProfileBinding>() {

    private lateinit var user: UserVM
    private val peer get() = Peer.user(user.id)

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentProfileBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments, and getInt gives 0 when the
        // key is missing.
        user = users()[requireArguments().getInt(EXTRA_UID)]
        binding.profileAvatarAV.init(Screen.dp(96f), 40f)
        binding.profileAvatarAV.bind(user)
        binding.profileAvatarAV.setOnClickListener { startActivity(ViewAvatarActivity.viewAvatar(user.id, requireContext())) }
        bind(binding.profileNameTV, user.completeName)
        BINDER.bindOnline(binding.profileLastSeenTV, user)
        // The button and the new-message row open the same private dialog.
        val openChat = { startActivity(Intents.openPrivateDialog(user.id, true, requireContext())) }
        binding.profileAddOrChatFAB.setOnClickListener { openChat() }
        binding.profileNewMessageLL.setOnClickListener { openChat() }
        binding.profileVoiceCallLL.gone()
        binding.profileVideoCallLL.gone()

        // The switch gets its first state before its listener is attached, so setting it sends no
        // change.
        binding.profileEnableNotificationsSC.isChecked = messenger().isNotificationsEnabled(peer)
        binding.profileEnableNotificationsSC.setOnCheckedChangeListener { _, isChecked ->
            messenger().changeNotificationsEnabled(peer, isChecked)
        }
        binding.profileNotificationsLL.setOnClickListener {
            // A row tap only flips the switch, and the listener above does the write.
            binding.profileEnableNotificationsSC.isChecked = !binding.profileEnableNotificationsSC.isChecked
        }

        // The label shows unblock only when the value is true; null counts as not blocked.
        bind(user.isBlocked) { blocked, _ ->
            binding.profileBlockTV.text = getString(if (blocked == true) R.string.group_unblock else R.string.group_block)
        }
        binding.profileBlockLL.setOnClickListener {
            val promise = if (user.isBlocked.get() == true) messenger().unblockUser(user.id) else messenger().blockUser(user.id)
            // Block or unblock is chosen from the value at tap time; only a failure is reported,
            // and the label changes through the isBlocked binding.
            execute(promise).failure { toast(R.string.error_unknown) }
        }

        // The dialog names the user; on confirm the delete runs with a progress message, a success
        // needs no action, and an error shows a long toast.
        binding.profileDeleteChatLL.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.alert_delete_chat_message, user.completeName.get()))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    execute(messenger().deleteChat(peer), R.string.progress_common, object :
                        im.actor.core.viewmodel.CommandCallback<im.actor.runtime.actors.messages.Void> {
                        override fun onResult(res: im.actor.runtime.actors.messages.Void?) {}
                        override fun onError(e: Exception) = toastLong(R.string.toast_unable_delete_chat)
                    })
                }
                .showSafe()
        }
    }

    /**
     * True when the profile handled Back itself.
     */
    fun onBackPressed(): Boolean = false

    companion object {
        private const val EXTRA_UID = "uid"

        @JvmStatic
        fun create(uid: Int) = ProfileFragment().apply { arguments = Bundle().apply { putInt(EXTRA_UID, uid) } }
    }
}
