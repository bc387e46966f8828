/*
 * Lets the user choose whether a group allows all reactions, none, or a chosen set, and saves that
 * choice on the group. onViewCreated calls init first, which reads the group id from the activity
 * intent, loads the group and builds a ReactionViewModel seeded with it; setupToolbarMenu and
 * setupSearch both use that view model, so they must run after init. User input (radio changes,
 * per-reaction switches, search text) goes into the view model, and its uiState comes back to
 * drive the radios, list visibility, adapter contents and the cancel icon. Tapping next stores the
 * view model's meta-reaction value under "meta-reaction" and finishes the activity.
 */
package im.actor.sdk.controllers.group.reactions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Group
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentReactionManagementBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import im.actor.sdk.view.emoji.smiles.Smiles

class ReactionManagementFragment :
    BaseViewBindingFragment<FragmentReactionManagementBinding>() {
    /**
     * Set in init from the "group_id" intent extra, which defaults to 0 when absent; the next
     * action uses it as the target group.
     */
    private var chatId = 0
    /**
     * Assigned only in init; the search watcher and the menu handler read it, so touching it
     * before init throws.
     */
    lateinit var reactionVM: ReactionViewModel
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?,): FragmentReactionManagementBinding {
        return FragmentReactionManagementBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.reaction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setupToolbarMenu()
        setupSearch()
    }

    private fun setupSearch() {
        binding.reactionSearchCancelIV.setOnClickListener {
            binding.reactionSearchET.setText("")
        }
        binding.reactionSearchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so each keystroke or emoji insertion pushes a new query to
                // the view model.
                reactionVM.setQuery(Smiles.replaceSmile(s).toString())
            }
        })
        // The listener swaps the toggle icon: the emoji icon while the emoji keyboard is
        // dismissed, the keyboard icon while it is shown.
        val keyboard = EmojiKeyboard(requireActivity(), binding.reactionSearchET, false)
        keyboard.setKeyboardStatusListener(object : KeyboardStatusListener {
            override fun onDismiss() {
                binding.reactionSearchKeyboardIV.setImageResource(R.drawable.ic_emoji)
            }

            override fun onShow() {
                binding.reactionSearchKeyboardIV.setImageResource(R.drawable.ic_keyboard)
            }
        })

        binding.reactionSearchKeyboardIV.setOnClickListener {
            keyboard.toggle()
        }
    }

    private fun setupToolbarMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.next, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.next -> {
                        ActorSDKMessenger.messenger().moduleContext.groupsModule
                            .addExt(chatId, "meta-reaction", reactionVM.getMetaReaction())
                        finishActivity()
                        // Returning true consumes the item; any other item returns false so the
                        // host can handle it.
                        return true
                    }
                }
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun init() {
        chatId = requireActivity().intent.getIntExtra("group_id", 0)
        // The !! throws if the lookup yields null for this id.
        val group: Group =
            ActorSDKMessenger.messenger().moduleContext.groupsModule.groups().getValue(chatId.toLong())!!
        // ViewModelProvider calls create only when no ReactionViewModel exists yet for this
        // fragment, so init(group) runs once per view model rather than on every view recreation;
        // the cast assumes this factory is only asked for ReactionViewModel.
        reactionVM = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                this@ReactionManagementFragment.defaultViewModelProviderFactory.create(modelClass)
                    .also { (it as ReactionViewModel).init(group) }
        })[ReactionViewModel::class.java]

        // Each switch click reports the row's item together with the switch's new checked state.
        val reactionAdapter = ReactionSelectionAdapter { reaction, isChecked ->
            reactionVM.onReactionSelectionChanged(reaction, isChecked)
        }

        binding.reactionListRV.adapter = reactionAdapter
        // Keeps practically every row cached
        binding.reactionListRV.setItemViewCacheSize(10000)
        // Every emission sets all three radio buttons, with ALL and NONE hiding the search bar and
        // list and SOME showing them.
        reactionVM.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState.selectedReactionType) {
                ReactionUsageType.ALL -> {
                    binding.allReactionRadioRB.isChecked = true
                    binding.noneReactionRadioRB.isChecked = false
                    binding.someReactionRadioRB.isChecked = false
                    hideReactionList()
                }
                ReactionUsageType.NONE -> {
                    binding.noneReactionRadioRB.isChecked = true
                    binding.allReactionRadioRB.isChecked = false
                    binding.someReactionRadioRB.isChecked = false
                    hideReactionList()
                }
                ReactionUsageType.SOME -> {
                    binding.someReactionRadioRB.isChecked = true
                    binding.allReactionRadioRB.isChecked = false
                    binding.noneReactionRadioRB.isChecked = false
                    showReactionList()
                }
            }
            // submitList diffs against the previous list with the adapter's comparator, so only
            // changed rows rebind.
            reactionAdapter.submitList(uiState.reactions)
            // The cancel icon zooms in only while a query is present.
            if (uiState.hasQuery) {
                ViewUtils.zoomInView(binding.reactionSearchCancelIV)
            } else {
                ViewUtils.zoomOutView(binding.reactionSearchCancelIV)
            }
        }
        binding.reactionTypeRG.setOnCheckedChangeListener { _, checkedId ->
            val selectedMode = when (checkedId) {
                binding.allReactionRadioRB.id -> ReactionUsageType.ALL
                binding.noneReactionRadioRB.id -> ReactionUsageType.NONE
                binding.someReactionRadioRB.id -> ReactionUsageType.SOME
                else -> ReactionUsageType.ALL
            }
            reactionVM.onReactionTypeChanged(selectedMode)
        }
    }

    private fun showReactionList() {
        binding.reactionSearchLL.visible()
        binding.reactionListRV.visible()
    }

    private fun hideReactionList() {
        binding.reactionSearchLL.gone()
        binding.reactionListRV.gone()
    }
}
