/*
 * Meeting home screen built on EntityFragment for the meeting module. When the view is created, it
 * may show a settings tour, handles auto-open extras from the activity intent, and puts a
 * TabsFragment with meeting and agenda/decision tabs into its content area. A meeting id extra
 * opens that meeting's detail directly. A decision id extra is first resolved to its meeting
 * through MeetingViewModel on a background dispatcher. On each resume it checks for a message id
 * extra and opens the meeting detail scrolled to that message, then refreshes the options menu,
 * whose help item follows the brand's help setting.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayout

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.databinding.MeetingHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : EntityFragment<MeetingModule, MeetingHomeFragmentBinding>(
    ActorSDKMessenger.messenger().getMeetingModule() as ProcessorModule<*>, false
) {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingHomeFragmentBinding {
        return MeetingHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tour is shown only when groupVM reports that the user can edit admins.
        if (groupVM.isCanEditAdmins.get()) {
            Tour.show(requireActivity(), "tour.meeting.settings", null);
        }
        // Called before the tabs are built, and it consumes its intent extras so later view
        // creations do not open the detail again.
        autoOpen()
        val tabs = TabsFragment.create(false, true)
        tabs.setWithBadge(true)
        tabs.adapter = SimpleTabAdapter(
            childFragmentManager, *arrayOf<Tab?>(
                Tab(
                    getString(R.string.meetings),
                    R.drawable.ic_meeting,
                    MeetingsFragment()
                ),
                Tab(
                    getString(R.string.meeting_agendas_decisions),
                    R.drawable.ic_longpost,
                    MeetingsDecisionsFragment()
                )
            )
        )
        tabs.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The tabs are added through childFragmentManager into R.id.content, so their lifecycle
        // follows this fragment.
        childFragmentManager.beginTransaction().replace(R.id.content, tabs).commit()

    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.meeting_help)
        // The safe call covers menus that have no help item; otherwise the item is visible only
        // when Brand.hasHelp() is true.
        menuItem?.isVisible = Brand.hasHelp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.meeting_help) {
            AnalyticsEvents.Help.subsystemOpenHelp("MEETING")
            HelpIntents.openSubSystemHelp(activity, GroupType.MEETING)
        }
        // Returns true for every item, so each menu selection is reported as handled here.
        return true
    }

    override fun onResume() {
        super.onResume()
        val intent = activity?.intent
        if (intent != null) {
            val messageId = intent.getLongExtra("message_id_to_scroll", 0)
            if (messageId != 0L) {
                // The extra is reset to 0 so a later resume does not open the same message again.
                intent.putExtra("message_id_to_scroll", 0L)


                // Finds the message in this peer's conversation engine and opens its parent
                // meeting (parentId), scrolled to the message's rid; if the message is missing,
                // nothing opens.
                val messagesModule = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                    peer
                )
                val message =
                    messagesModule.getValue(messageId) as Message?
                if (message != null && activity != null){
                    startActivity(
                        MeetingIntents.openMeetingDetailAndScroll(
                            requireActivity(), message.parentId, message.rid
                        )
                    )
                }
            }
        }
        // Makes onPrepareOptionsMenu run again so the help item's visibility is rechecked.
        activity?.invalidateOptionsMenu()
    }


    /**
     * Both extras are read before being removed, so a recreated fragment does not repeat the
     * navigation; when both are set, the meeting id wins.
     */
    private fun autoOpen() {
        val meetingId = requireActivity().intent.getLongExtra("AUTO_OPEN_MEETING_ID", 0L)
        val decisionId = requireActivity().intent.getLongExtra("AUTO_OPEN_DECISION_ID", 0L)
        requireActivity().intent.removeExtra("AUTO_OPEN_MEETING_ID")
        requireActivity().intent.removeExtra("AUTO_OPEN_DECISION_ID")
        if (meetingId != 0L) {
            requireActivity().startActivity(
                MeetingIntents.openMeetingDetail(
                    requireActivity(),
                    meetingId
                )
            )
        } else if (decisionId != 0L) {
            // The lookup runs on the IO dispatcher inside the view lifecycle scope, so it is
            // cancelled if the view is destroyed first; a null decision opens nothing.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val viewModel = ViewModelProvider(this@HomeFragment)[MeetingViewModel::class.java]
                viewModel.getDecision(peer, decisionId)?.let {
                    // Switches back to the main thread before starting the activity.
                    withContext(Dispatchers.Main) {
                        requireActivity().startActivity(
                            MeetingIntents.openMeetingDetail(
                                requireActivity(),
                                it.meetingId
                            )
                        )
                    }
                }
            }
        }
    }
}
