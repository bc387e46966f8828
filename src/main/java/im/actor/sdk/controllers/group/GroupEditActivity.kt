/*
 * GroupEditActivity only hosts GroupEditFragment, which loads the GroupVM for the intent's
 * "group_id". The fragment fills the name and description fields from the model and saves them
 * only when "next" is pressed. A picked or removed avatar is sent at once, from the picker's
 * result. A save chains the needed edits into one promise and closes the activity when it
 * succeeds.
 */
package im.actor.sdk.controllers.group

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.databinding.FragmentEditInfoBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard

/**
 * Edits the title, description and avatar of the group of the "group_id" extra.
 */
class GroupEditActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(GroupEditFragment(), false)
        }
    }
}

/**
 * Saves only what changed; the avatar is sent as soon as it is picked or removed.
 */
class GroupEditFragment : BaseViewBindingFragment<FragmentEditInfoBinding>() {

    /**
     * Set in onCreate, before any view or menu code reads it.
     */
    private lateinit var groupVM: GroupVM
    private lateinit var emojiKeyboard: EmojiKeyboard

    init {
        setRootFragment(true)
        setHomeAsUp(true)
    }

    /**
     * Registered as a property, so it exists before the fragment starts, as the activity result
     * API requires.
     */
    private val pickAvatar = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK || result.data == null) return@registerForActivityResult
        val messenger = ActorSDKMessenger.messenger()
        // A "result" extra of 1, or none at all, means an image was picked, and any other value
        // means the avatar is removed. For example, 0 calls removeGroupAvatar.
        if (result.data!!.getIntExtra("result", 1) == 1) {
            val image = result.data!!.getStringExtra("image") ?: return@registerForActivityResult
            // Too large a file is rejected before anything is sent.
            if (!messenger.checkFileSizeLimit(image)) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                return@registerForActivityResult
            }
            // A failure only shows a toast. On success the avatar view is redrawn by the binding
            // made in onResume.
            execute(messenger.changeGroupAvatar(groupVM.id, image), R.string.progress_common).failure { toast(R.string.error) }
        } else {
            execute(messenger.removeGroupAvatar(groupVM.id), R.string.progress_common).failure { toast(R.string.error) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupVM = ActorSDKMessenger.messenger().getGroup(requireActivity().intent.getIntExtra("group_id", 0))
        setTitle(R.string.actor_menu_edit)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentEditInfoBinding {
        return FragmentEditInfoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.name.setText(groupVM.name.get())
        // A missing description shows as empty, which is the same form the save compares against.
        binding.description.setText(groupVM.about.get() ?: "")
        binding.avatar.init(Screen.dp(96f), 24f)
        binding.avatar.setOnClickListener {
            // Tells the picker whether the group has an avatar now.
            pickAvatar.launch(Intents.pickAvatar(groupVM.avatar.get() != null, activity))
        }
        // The emoji keyboard works only on the name field.
        emojiKeyboard = EmojiKeyboard(requireActivity(), binding.name, false)
        binding.ibEmoji.setOnClickListener { emojiKeyboard.toggle() }
    }

    override fun onResume() {
        super.onResume()
        // Bound on each resume, so the avatar view redraws from groupVM whenever its avatar
        // changes.
        bind(groupVM.avatar) { _ -> binding.avatar.bind(groupVM) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.next) return super.onOptionsItemSelected(item)
        // Both values are trimmed before they are compared and sent, so adding only spaces counts
        // as no change.
        val title = binding.name.text.toString().trim()
        val about = binding.description.text.toString().trim()
        // An empty title stops here, before any request.
        if (title.isEmpty()) {
            binding.nameLayout.error = getString(R.string.entity_req_title)
            return true
        }
        val messenger = ActorSDKMessenger.messenger()
        // Starts from a finished promise so each edit can be chained on. With no change at all the
        // activity closes at once.
        var promise: Promise<Void> = Promise.success(null)
        if (title != groupVM.name.get()) promise = messenger.editGroupTitle(groupVM.id, title)
        if (about != (groupVM.about.get() ?: "")) {
            // An empty description is sent as null. This edit runs after the title edit when both
            // changed, for example success(null), then editGroupTitle, then editGroupAbout.
            promise = promise.chain { messenger.editGroupAbout(groupVM.id, about.ifEmpty { null }) }
        }
        execute(promise, R.string.progress_common).then { finishActivity() }.failure { toast(R.string.error) }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Closes the emoji keyboard so it does not stay open while the screen is paused.
        emojiKeyboard.dismiss(false)
    }
}
