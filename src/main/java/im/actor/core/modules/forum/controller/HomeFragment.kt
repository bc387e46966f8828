/*
 * Forum home screen that places SubjectsFragment in the content container and wires a floating add
 * button to a bottom sheet offering a section entry and a subject entry. Picking an entry opens
 * the create screen for that item type. On each resume the button's visibility is bound to whether
 * the user can edit admins, a one-time tour check runs, and if the launching intent names a
 * message to scroll to, that message's subject is opened scrolled to it. The options menu shows a
 * help item depending on the brand.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.databinding.ForumHomeFragmentBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone

class HomeFragment :
    EntityFragment<ForumModule, ForumHomeFragmentBinding>(ActorSDKMessenger.messenger().forumModule, false) {


    /**
     * Set in onViewCreated through ViewModelProvider(this), so it is scoped to this fragment.
     */
    private lateinit var forumViewModel: ForumViewModel


    init {
        // Paired with the bind in onResume, which runs again on every resume.
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ForumHomeFragmentBinding {
        return ForumHomeFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Guards showTour so its body runs at most once per fragment instance.
     */
    private var tourShown = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment gets a reference to the same add button this screen controls.
        childFragmentManager.beginTransaction()
            .replace(R.id.content, SubjectsFragment(binding.forumAddFB))
            .commit()

        val context = requireContext()
        val fab = BottomSheetDialog(context)

        val sheetDialogBinding = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)

        // The button hides while the sheet is open and the dismiss listener shows it again, so
        // both tapping outside and picking an entry restore it.
        binding.forumAddFB.setOnClickListener {
            fab.show()
            binding.forumAddFB.hide()
        }

        fab.setOnDismissListener {
            binding.forumAddFB.show()
        }
        val items  = getItems()

        val adapter = CreateDialogAdapter(items)
        sheetDialogBinding.apply {
            // Hides the general and channel rows and their dividers, so only the newDialogsTeam
            // list shows, filled with the two forum entries.
            newDialogsGeneral.gone()
            newDialogsChannel.gone()
            divider1.gone()
            divider2.gone()
            newDialogsTeam.adapter = adapter
        }

        // The chosen entry's id goes to openCreateItem; getItems builds the entries with
        // ForumItemType ordinals.
        adapter.callback = {
            fab.dismiss()

            startActivity(ForumIntents.openCreateItem(requireActivity(), it.id))
        }

        fab.setContentView(sheetDialogBinding.root)

        forumViewModel = ViewModelProvider(this).get(ForumViewModel::class.java)

    }


    override fun onResume() {
        super.onResume()

        // The add button stays visible only while isCanEditAdmins is true.
        bind(groupVM.isCanEditAdmins) { t ->
            if (t!!) {
                binding.forumAddFB.show()
            } else {
                binding.forumAddFB.hide()
            }
        }
        showTour()

        if (activity != null && activity!!.intent != null) {
            // Zero means no target; writing zero back into the intent means later resumes with the
            // same intent do not reopen the subject.
            val messageId = activity!!.intent.getLongExtra("message_id_to_scroll", 0L)
            if (messageId != 0L) {
                activity!!.intent.putExtra("message_id_to_scroll", 0L)

                // The message is looked up in this peer's conversation engine; the subject opened
                // is its parentId, scrolled to its rid.
                val message =
                    ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(
                        messageId
                    )
                if (message != null && activity != null) {

                    startActivity(
                        ForumIntents.openSubjectAndScroll(
                            requireActivity(),
                            message.parentId,
                            message.rid
                        )
                    )

                }
            }
        }

        // Rebuilds the menu so onPrepareOptionsMenu evaluates the help item's visibility again.
        activity?.invalidateOptionsMenu()
    }


    private fun showTour() {
        if (!tourShown) {
            tourShown = true
            // tourShown is set before this check, so users who cannot edit admins are never
            // checked again either.
            if (groupVM.isCanEditAdmins.get()!!) {
                Runtime.postDelayedToMainThread({


                }, 100)
            }
        }

    }

    /**
     * Both entries share GroupType.OTHER and the red colour; they differ by label, icon and
     * ForumItemType ordinal.
     */
    private fun getItems(): ArrayList<ItemListEntry> {
        val items = ArrayList<ItemListEntry>()
        items.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.forum_section),
                R.drawable.ic_library_books,
                requireContext().getColorCompat(R.color.material_primary_red),
                ForumConstants.ForumItemType.SECTION.ordinal
            )
        )

        items.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.forum_subject),
                R.drawable.ic_lesson,
                requireContext().getColorCompat(R.color.material_primary_red),
                ForumConstants.ForumItemType.SUBJECT.ordinal
            )
        )

        return items
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        (menu.findItem(R.id.forum_help) ?: null)?.isVisible = Brand.hasHelp()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Official brands log an analytics event and open the forum help subsystem; other brands
        // get a coming-soon toast, and both branches report the click as handled.
        if (item.itemId == R.id.forum_help) {
            if (Brand.isOfficial()) {
                AnalyticsEvents.Help.subsystemOpenHelp("FORUM")
                HelpIntents.openSubSystemHelp(
                    activity,
                    GroupType.FORUM
                )
            } else Toast.makeText(activity, R.string.coming_soon, Toast.LENGTH_SHORT).show()
            return true
        }
        // Every other item is reported as handled as well.
        return true
    }

}
