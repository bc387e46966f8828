/*
 * Asks for a name and an optional avatar for a new group of the type passed in the arguments, then
 * creates the group through the messenger and moves on to GroupTypeFragment. create() stores the
 * type, onCreate reads it back to format the title and hints, and onViewCreated calls init. init
 * wires the text field, the emoji keyboard, the avatar picker and, for NETWORK groups, an organ
 * selector. next() is reached from the IME Next action or the Next menu item; it trims the title
 * and hands it to showFragment. showFragment collects the organ id, ext data and clone settings
 * from the host activity's intent before calling createGroup. avatarPath is shared between the
 * picker result and group creation.
 */
package im.actor.sdk.controllers.compose

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import im.actor.core.api.ApiCopyGroup
import im.actor.core.api.ApiMapValue
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.group.GroupTypeFragment
import im.actor.sdk.databinding.FragmentCreateGroupNameBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.SmilesTextWatcher

class GroupNameFragment : BaseViewBindingFragment<FragmentCreateGroupNameBinding>() {

    /**
     * Set in onCreate, before init and the hint texts read it.
     */
    lateinit var type: GroupType

    /**
     * Emoji keyboard
     */
    private lateinit var emojiKeyboard: EmojiKeyboard

    /**
     * Help fields
     */
    private var avatarPath: String? = null

    init {
        setRootFragment(true)
        setHomeAsUp(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments, and a missing
        // "type" key reads as 0.
        type = GroupType.fromValue(requireArguments().getInt("type"))

        setTitle(
            getString(
                R.string.create_group_title,
                LayoutUtil.formatGroupType(requireContext(), type)
            )
        )
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCreateGroupNameBinding {
        return FragmentCreateGroupNameBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // Result "1" means an image was picked, "0" means the avatar was removed
    private val pickAvatarActivityLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing "result" extra defaults to 1 and is handled as a picked image; values
            // other than 0 and 1 are ignored.
            when (result.data!!.getIntExtra("result", 1)) {
                1 -> {
                    val i = result.data!!.getStringExtra("image")
                    // An oversized file leaves the current avatarPath unchanged and only shows the
                    // size-limit toast.
                    if (ActorSDKMessenger.messenger().checkFileSizeLimit(i)) {
                        avatarPath = i
                        // Clearing the camera icon and the button background lets the picked image
                        // in the avatar view show through.
                        binding.createGroupPickAvatarIB.setIconResource(0)
                        binding.createGroupPickAvatarIB.setBackgroundColor(Color.TRANSPARENT)
                        binding.createGroupAvatarAV.bindRaw(avatarPath)
                    } else {
                        toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                    }
                }

                // Removal restores the camera icon and its background, and the null path means
                // createGroup receives no avatar.
                0 -> {
                    avatarPath = null
                    binding.createGroupAvatarAV.unbind()
                    binding.createGroupPickAvatarIB.setIconResource(R.drawable.ic_camera_avatar)
                    binding.createGroupPickAvatarIB.setBackgroundColor(
                        ActorStyle.getBackgroundVariantColor(context)
                    )
                }
            }
        }
    }

    /*-----------------------------Methods--------------------------------*/

    fun init() {
        // Create group input
        binding.createGroupTitleTIET.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // Returning true consumes the Next action; any other action returns false, so the
                // default handling applies.
                next()
                return@OnEditorActionListener true
            }
            false
        })

        // Emoji keyboard
        emojiKeyboard = EmojiKeyboard(requireActivity(), binding.createGroupTitleTIET, false)
        // The emoji button's icon follows the keyboard state: it shows the emoji icon while the
        // emoji keyboard is hidden and the keyboard icon while it is shown.
        emojiKeyboard.setKeyboardStatusListener(object : KeyboardStatusListener {
            override fun onDismiss() {
                binding.createGroupEmojiIV.setImageResource(R.drawable.ic_emoji)
            }

            override fun onShow() {
                binding.createGroupEmojiIV.setImageResource(R.drawable.ic_keyboard)
            }
        })
        binding.createGroupTitleTIET.addTextChangedListener(
            SmilesTextWatcher(
                binding.createGroupTitleTIET.paint.fontMetricsInt,
                null
            )
        )
        binding.createGroupEmojiIV.setOnClickListener { v: View? -> emojiKeyboard.toggle() }

        // Avatar
        binding.createGroupAvatarAV.init(Screen.dp(96f), 24f)
        binding.createGroupAvatarAV.hierarchy
            .setPlaceholderImage(R.drawable.circle_grey_with_night_support)
        // Clearing the URI leaves the grey placeholder set above in view until an avatar is
        // picked.
        binding.createGroupAvatarAV.setImageURI(null as String?)

        // The flag tells the picker whether an avatar is currently set.
        binding.createGroupPickAvatarIB.setOnClickListener { v: View? ->
            pickAvatarActivityLauncher.launch(
                Intents.pickAvatar(
                    avatarPath != null,
                    activity
                )
            )
        }

        binding.createGroupHintTV.text =
            getString(R.string.create_group_hint, LayoutUtil.formatGroupType(requireContext(), type))
        binding.createGroupTitleTIL.hint = getString(
            R.string.create_group_name_hint,
            LayoutUtil.formatGroupType(requireContext(), type)
        )

        // For NETWORK groups, the ORGAN groups fill a spinner with a leading null entry, so the
        // default choice is no organ. The selector appears only if at least one organ exists, but
        // the hint is always shown.
        if (type == GroupType.NETWORK) {
            val links: MutableList<Group?> =
                ActorSDKMessenger.groups().getEngine().getValuesWithGroupType(GroupType.ORGAN.value)
            if (links.size > 0) {
                links.add(0, null)
                val adapter: OrganSelectorAdapter =
                    OrganSelectorAdapter(requireContext(), links)
                binding.createGroupOrganSelectorSP.adapter = adapter
                binding.createGroupOrganContainerLL.visibility = View.VISIBLE
            }
            binding.createGroupNetworkOrganHintTV.visibility = View.VISIBLE
        }
        // The type selector is always hidden here.
        binding.createGroupTypeSelectorSP.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Focusing the field and showing the IME on every resume pairs with onPause hiding it.
        binding.createGroupTitleTIET.requestFocus()
        KeyboardHelper.setImeVisibility(binding.createGroupTitleTIET, true)
    }

    /*-----------------------------Menu--------------------------------*/


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                next()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /*-----------------------------Actions--------------------------------*/
    private fun next() {
        var title = binding.createGroupTitleTIET.getText().toString()

        // Trim leading and trailing whitespace/control characters
        var start = 0
        // Characters with code <= ' ' are stripped from both ends. "  Team \n" becomes "Team". For
        // an empty or all-blank title, i passes last and the substring is empty.
        var end = title.length - 1
        var startFound = false
        var i = start
        var last = end
        // The loop first moves i forward past blanks; once a non-blank start is found, it moves
        // last backward instead. For "ab": title[0] sets startFound, title[1] is not blank so the
        // loop breaks, and the substring is (0, 2).
        while (i <= last) {
            val blank = title[if (startFound) last else i] <= ' '
            if (!startFound) {
                if (!blank) {
                    startFound = true
                } else {
                    i++
                }
            } else {
                if (!blank) {
                    break
                } else {
                    last--
                }
            }
        }
        title = title.subSequence(i, last + 1).toString()

        // A blank title does nothing and shows no error.
        if (title.length > 0) {
            showFragment(title, type)
        }
    }

    private fun showFragment(title: String, groupType: GroupType) {
        var organId: Int? =
            null
        // A "group_id" extra on the host intent takes precedence over the spinner, and a missing
        // value reads as 0.
        if (requireActivity().intent.hasExtra("group_id")) {
            organId = requireActivity().intent.getIntExtra(
                "group_id",
                0
            )
        } else if (type == GroupType.NETWORK) {
            val selectedItem =
                binding.createGroupOrganSelectorSP.selectedItem
            // Choosing the leading null entry leaves organId null.
            if (selectedItem is Group) {
                organId = selectedItem.getGroupId()
            }
        }

        var ext: ApiMapValue? =
            null
        var cloneSettings: ApiCopyGroup? = null

        // "FORM_CLONE_SOURCE_ID" wins over "ext_peer". An id of 0 or an unknown group leaves ext
        // null, and this branch copies only ext, never clone settings.
        if (requireActivity().intent.hasExtra("FORM_CLONE_SOURCE_ID")) {
            val id: Int = requireActivity().intent.getIntExtra(
                "FORM_CLONE_SOURCE_ID",
                0
            )
            if (id != 0) {
                val orNull: GroupVM? =
                    ActorSDKMessenger.groups().getOrNull(id.toLong()) as GroupVM?
                if (orNull != null) ext = orNull.getExt().get() as ApiMapValue
            }
        } else if (requireActivity().intent.hasExtra("ext_peer")) {
            val srcGroupId = requireActivity().intent.getIntExtra(
                "ext_peer", -1
            )

            // The ext_peer branch copies the source group's ext and builds clone settings whose
            // profiles always start with "admin_list". For example, ext_tag true and ext_task
            // false give ["admin_list", "admin_tag"].
            ext =
                (ActorSDKMessenger.groups().get(srcGroupId) as GroupVM).ext.get() as ApiMapValue
            val profiles =
                ArrayList<String>()
            profiles.add("admin_list")
            if (requireActivity().intent.getBooleanExtra("ext_tag", false)) {
                profiles.add("admin_tag")
            }
            if (requireActivity().intent.getBooleanExtra("ext_task", false)) {
                profiles.add("task")
            }
            cloneSettings =
                ApiCopyGroup(srcGroupId, profiles)
        }

        // The empty IntArray means no initial members. On success, the analytics event is logged
        // and the host, which must be a CreateGroupActivity for the cast, shows GroupTypeFragment
        // for the returned id.
        execute(
            ActorSDKMessenger.messenger().createGroup(
                title,
                avatarPath,
                IntArray(0),
                groupType.apiGroupType,
                organId,
                ext,
                cloneSettings
            ).then { returnedGroupId: Int? ->
                AnalyticsEvents.Subsystems.createSubsystem(groupType)
                (activity as CreateGroupActivity).showFragment(
                    GroupTypeFragment.create(
                        returnedGroupId!!, true
                    ), false
                )
            }.failure {
                it.printStackTrace()
                // RpcException tags are compared ignoring case: FORBIDDEN maps to the organ-admin
                // error, GROUP_HAS_EXCEEDED to the limit error, and anything else to the generic
                // error.
                var error = R.string.error
                if (it is RpcException) {
                    if (it.getTag().equals("FORBIDDEN", ignoreCase = true)) {
                        error = R.string.create_net_organ_admin_error
                    } else if (it.getTag().equals("GROUP_HAS_EXCEEDED", ignoreCase = true)) {
                        error = R.string.create_group_exceeded_error
                    }
                }
                toast(error)
            }
        )
    }

    override fun onPause() {
        super.onPause()
        // Hiding the IME when the fragment pauses keeps the keyboard from staying open over the
        // next screen.
        KeyboardHelper.setImeVisibility(binding.createGroupTitleTIET, false)
    }

    companion object {
        /**
         * The type's int value goes under "type", which onCreate turns back into a GroupType with
         * fromValue.
         */
        fun create(type: GroupType): GroupNameFragment {
            val fragment = GroupNameFragment()
            val bundle = Bundle()
            bundle.putInt("type", type.value)
            fragment.arguments = bundle
            return fragment
        }
    }
}
