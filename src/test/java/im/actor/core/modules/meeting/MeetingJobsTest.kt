/*
 * Drives the meeting module for two accounts. Alice, the app's messenger, works through the
 * activities and fragments, and bob's messenger is the receiving side whose messages show that a
 * change was sent. Each test starts from an emptied meeting database and a new meeting group.
 * Helpers open screens through RouterActivity intents, wait for fragments to have views, lay out
 * lists so rows exist, and find meeting records by parsing the JSON in a messenger's messages.
 * Most checks wait on bob's copy or on shared storage, so each step relies on the one before
 * having been sent.
 */
package im.actor.core.modules.meeting

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupPermissions
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.meeting.controller.DownloadLocationImageHelper
import im.actor.core.modules.meeting.controller.MeetingActivity
import im.actor.core.modules.meeting.controller.MeetingChatFragment
import im.actor.core.modules.meeting.controller.MeetingEditAgendaFragment
import im.actor.core.modules.meeting.controller.MeetingEditDecisionFragment
import im.actor.core.modules.meeting.controller.MeetingEditFragment
import im.actor.core.modules.meeting.controller.MeetingExportPDF
import im.actor.core.modules.meeting.controller.MeetingMemberPickerFragment
import im.actor.core.modules.meeting.controller.MeetingPickTagFragment
import im.actor.core.modules.meeting.controller.MeetingReadOnlyFragment
import im.actor.core.modules.meeting.controller.MeetingsFragment
import im.actor.core.modules.meeting.controller.RouterActivity
import im.actor.core.modules.meeting.controller.settings.TagAddFragment
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.GuestUser
import im.actor.core.modules.meeting.entity.Location
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.JsonProcessor
import im.actor.core.modules.meeting.util.MeetingConstants
import im.actor.core.modules.meeting.view.adapter.MeetingMemberPickerAdapter
import im.actor.core.modules.workspace.storage.EventType
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import com.facebook.drawee.backends.pipeline.Fresco
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/**
 * Jobs I1-I3 in a meeting group between its owner alice, the app's user (the screens act for her), and a member
 * bob signed in through the core, against the server stand-in on loopback (AppDriver).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingJobsTest {

    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server serves the whole class; the account id it returns signs alice in below.
            account = AppDriver.startServer()
        }
    }

    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger
    /**
     * The meeting group each test creates afresh in setUp.
     */
    private lateinit var peer: Peer

    @Before
    fun setUp() {
        // Fresco must be initialized before views that use it inflate; the check keeps it from
        // being initialized again in later tests.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        // Points static map downloads at AppDriver's gateway, which the location image in i3
        // fetches from.
        System.setProperty(DownloadLocationImageHelper.STATIC_MAP_SETTING, AppDriver.gateway() + "/staticmap")
        // Both accounts share the process's meeting database, which outlives a test.
        thread { MeetingStorage.getDatabase().clearAllTables() }.join()
        alice = ActorSDKMessenger.messenger()
        // The shared messenger may still be signed in from an earlier test, so it signs in only
        // when it is not.
        if (!alice.isLoggedIn) await(alice.signIn(account.toLong(), "00000", "alice"))
        bob = AppDriver.friend("bob")
        // Alice creates a meeting-type group with bob as a member, and its id becomes the peer.
        peer = Peer.group(await(alice.createGroup("Board", null, intArrayOf(bob.myUid()), GroupType.MEETING.apiGroupType, null, null, null))!!)
        // Bob's side must know the group before anything is sent into it.
        waitFor { bob.getGroup(peer.peerId) != null }
    }

    private fun idle() = AppDriver.idle()

    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    /**
     * Polls the condition through the driver for up to 15 seconds.
     */
    private fun waitFor(condition: () -> Boolean) = AppDriver.waitUntil("the condition", 15000) { condition() }

    /** The meeting JSON messages (and texts) a member's messenger holds, by message id. */
    private fun received(m: AndroidMessenger): Map<Long, Any?> = m.getConversationEngine(peer).items.associate { msg ->
        msg.rid to when (val c = msg.content) {
            is JsonContent -> JsonProcessor.parse(c.rawJson)
            is EntityContent<*> -> JsonProcessor.parse(c.rawJson)
            is TextContent -> c.text
            else -> null
        }
    }

    /** The id of the meeting record of the type and title that m has, once it has it. */
    private inline fun <reified T> record(m: AndroidMessenger, crossinline match: (T) -> Boolean): Long {
        // Waits for a parsed message of type T that matches, then reads the map again and returns
        // that message's id; if several match, the first entry found is returned.
        waitFor { received(m).values.any { it is T && match(it) } }
        return received(m).entries.first { it.value is T && match(it.value as T) }.key
    }

    /**
     * RouterActivity picks the screen from FRAGMENT_ID and reads the record from PARAM_1. The
     * default 0 is used to open the create screen rather than an existing record.
     */
    private fun route(fragmentId: Int, recordId: Long = 0) = Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
        .putExtra("chat_peer", peer.uniqueId).putExtra("FRAGMENT_ID", fragmentId).putExtra("PARAM_1", recordId)

    private fun <T : FragmentActivity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        // chat_peer is put on again for intents that lack it; idle lets the screen's first loads
        // run.
        return Robolectric.buildActivity(cls, intent.putExtra("chat_peer", peer.uniqueId)).setup().get().also { idle() }
    }

    /**
     * Walks child fragment managers recursively, since sheets and dialogs are shown inside a
     * fragment's child manager.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F {
        // A fragment counts only once its view exists, so its binding can be used.
        waitFor { all(activity.supportFragmentManager).any { it is F && it.view != null } }
        return all(activity.supportFragmentManager).first { it is F } as F
    }

    private fun layout(list: RecyclerView) {
        // Lays the list out at 1080 by 1920 so it creates view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    private fun accept() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** A meeting alice (or another) adds for herself and bob (members) through the module, once stored and sent. */
    private fun meeting(title: String, status: Meeting.Status = Meeting.Status.NOT_STARTED, by: AndroidMessenger = alice): Long {
        by.meetingModule.addMeeting(peer, Meeting(title, System.currentTimeMillis() + 3_600_000, status.value, 60, "Hall 2",
            Location(35.7, 51.4), null, null, 1, null, listOf(alice.myUid().toLong(), bob.myUid().toLong()), null, 0, null))
        // Bob receiving the record shows the meeting was sent.
        val id = record<Meeting>(bob) { it.title == title }
        // The stored row must also no longer be pending before the id is handed back.
        waitFor { runBlocking { MeetingStorage.database.meetingDao().getMeetingsById(listOf(id)) }.any { !it.pending } }
        return id
    }

    @Test
    fun i1_createEditBrowseAndFilterMeetings() {
        alice.meetingModule.addTag(peer, Tag("Finance", "#ff0000", 1))
        val tagId = record<Tag>(alice) { it.title == "Finance" }
        // Waits for the tag to be stored, so the tag sheet below has a row to list.
        waitFor { runBlocking { MeetingStorage.database.tagDao().get(peer.peerId.toLong(), tagId) } != null }
        val tag = runBlocking { MeetingStorage.database.tagDao().get(peer.peerId.toLong(), tagId) }!!

        // Alice creates it on the edit screen: title, bob, the tag and a place.
        val create = fragment<MeetingEditFragment>(open(route(MeetingConstants.FRAG_MEETING_EDIT)))
        // The type spinner getting its adapter marks the screen ready for input.
        waitFor { create.binding.meetingEditTypeSP.adapter != null }
        create.binding.meetingEditTitleTIET.setText("Budget review")
        // Picking bob here makes him the meeting's guest, as the check on guest_user_ids below
        // confirms.
        create.onMemberPicked(listOf(bob.myUid().toLong()), emptyList())
        // The tag sheet lists the group's tags; she ticks the one and takes it.
        create.binding.meetingEditAddTagBT.performClick()
        val tagSheet = fragment<MeetingPickTagFragment>(create.requireActivity())
        // Finance is the group's only tag, so it is the sheet's only row.
        waitFor { tagSheet.binding.tagRV.childCount == 1 }
        tagSheet.binding.tagRV.getChildAt(0).performClick()
        tagSheet.binding.tagDoneBT.performClick()
        create.onLocationPicked(LocationModel("Hall 2", Location(35.7, 51.4)))
        // The next menu item saves and sends the meeting.
        create.onOptionsItemSelected(RoboMenuItem(R.id.next))
        val id = record<Meeting>(bob) { it.title == "Budget review" }
        (received(bob)[id] as Meeting).let {
            assertEquals(listOf(bob.myUid().toLong()), it.guest_user_ids)
            // The meeting refers to the tag by the tag's random id.
            assertEquals(listOf(tag.randomId), it.tags)
            assertEquals("Hall 2", it.location)
        }

        // She makes bob an admin of the meeting and adds an outside guest through the console bot.
        val edit = fragment<MeetingEditFragment>(open(route(MeetingConstants.FRAG_MEETING_EDIT, id)))
        val members = edit.binding.meetingEditMembersRV
        // Bob, the only guest, is the list's one row.
        waitFor { members.adapter?.itemCount == 1 }
        layout(members)
        // Tapping the member's title shows his role spinner, so the list is laid out again before
        // the row is looked up.
        members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.adapterMeetingMemberTitleLL).performClick()
        idle()
        layout(members)
        val role = members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Spinner>(R.id.adapterMeetingMemberUserRoleSP)
        // Calls the listener directly with the ADMIN ordinal as the position, as picking that
        // entry would.
        role.onItemSelectedListener!!.onItemSelected(role, null, Meeting.MeetingUserRoles.ADMIN.ordinal, 0)
        edit.onOptionsItemSelected(RoboMenuItem(R.id.next))
        // After the role change is saved, bob is listed in member_user_ids.
        waitFor { (received(bob)[id] as? Meeting)?.member_user_ids == listOf(bob.myUid().toLong()) }

        // The picker is opened for the same meeting id, so a guest added through it belongs to
        // that meeting.
        val picker = MeetingMemberPickerFragment.create(peer.peerId, listOf(bob.myUid().toLong()), emptyList(), true, id)
        picker.show(edit.childFragmentManager, "picker")
        idle()
        picker.binding.meetingPickMemberExternalMemberLL.performClick()
        // Confirms the dialog that the outside member option opens; the guest form comes up after
        // it.
        accept()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.meetingExternalUserAddBT) != null }
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.meetingExternalUserFullNameET).setText("Sara Guest")
            findViewById<EditText>(R.id.meetingExternalUserPhoneET).setText("+989121234567")
            findViewById<View>(R.id.meetingExternalUserAddBT).performClick()
        }
        // Bob receiving the guest record shows it was sent.
        record<GuestUser>(bob) { it.name == "Sara Guest" }

        // The group's home lists it; under a status it does not have, nothing shows.
        alice.onConversationOpen(peer)
        val list = fragment<MeetingsFragment>(open(Intent(RuntimeEnvironment.getApplication(), MeetingActivity::class.java)))
        // Budget review is the only meeting in this test's new group.
        waitFor { list.binding.meetingItems.adapter?.itemCount == 1 }
        layout(list.binding.meetingFiltersRV)
        list.binding.meetingFiltersRV.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // held
        idle()
        // Filtered by held, the not-started meeting is hidden.
        assertEquals(0, list.binding.meetingItems.adapter!!.itemCount)
        list.binding.meetingFiltersRV.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // not started
        idle()
        assertEquals(1, list.binding.meetingItems.adapter!!.itemCount)
        // Tapping the meeting's row opens it.
        AppDriver.tap(list.binding.meetingItems, "Budget review")
        // The tap must start an activity whose PARAM_1 is this meeting's id.
        assertEquals(id, AppDriver.waitStarted(5000).getLongExtra("PARAM_1", 0))
        // A meeting bob makes for both of them is on alice's workspace calendar (that one is not: she is not in it).
        val events = alice.workspaceModule.eventsLive
        // The observer keeps the events LiveData updating while the test waits on it.
        events.observeForever { }
        val planned = meeting("Planning", by = bob)
        waitFor { events.value.orEmpty().any { it.randomId == planned && it.type == EventType.MEETING } }
        assertTrue(events.value!!.none { it.randomId == id })
    }

    @Test
    fun i1_roleSetOnTheEditScreenSurvivesAGuestAddedMeanwhile() {
        // Both users are the meeting's members, so the edit list has two rows.
        val id = meeting("Review")
        val edit = fragment<MeetingEditFragment>(open(route(MeetingConstants.FRAG_MEETING_EDIT, id)))
        val members = edit.binding.meetingEditMembersRV
        waitFor { members.adapter?.itemCount == 2 }
        layout(members)
        // Row 1's role is set to admin with the same steps as the first test.
        members.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.adapterMeetingMemberTitleLL).performClick()
        idle()
        layout(members)
        val role = members.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Spinner>(R.id.adapterMeetingMemberUserRoleSP)
        role.onItemSelectedListener!!.onItemSelected(role, null, Meeting.MeetingUserRoles.ADMIN.ordinal, 0)
        // Meanwhile bob adds an outside guest to the meeting; alice's list shows it too.
        bob.meetingModule.addGuestUser(peer, id, GuestUser("Sara Guest", "+989121234567", "", null, 1))
        // The list grows to three with bob's guest while alice's role change is still unsaved.
        waitFor { members.adapter?.itemCount == 3 }
        edit.onOptionsItemSelected(RoboMenuItem(R.id.next))
        // The role picked before the guest arrived must still be in what alice saves.
        waitFor { (received(bob)[id] as? Meeting)?.member_user_ids == listOf(bob.myUid().toLong()) }
    }

    @Test
    fun i1_selectAllInTheMemberPickerEndsWhenAMemberPageIsRefused() {
        // bob's meeting, whose members only its admins may list
        val closed = await(bob.createGroup("Closed", null, intArrayOf(alice.myUid()), GroupType.MEETING.apiGroupType, null, null, null))!!
        waitFor { alice.getGroup(closed) != null }
        // Bob, the owner, saves permission value 0 before alice's picker asks for members.
        await(bob.saveGroupPermissions(closed, GroupPermissions(0)))
        // The adapter alone, with no fragment around it, is enough to page through members.
        val picker = MeetingMemberPickerAdapter(Peer.group(closed), null) { }
        // selectAll's promise must fail when a member page is refused.
        assertTrue(runCatching { await(picker.selectAll()) }.isFailure)
    }

    @Test
    fun i2_agendaDecisionsChatStatusFinalizeAndSign() {
        val id = meeting("Weekly")
        // Opens the meeting's own screen for the record id.
        val view = open<RouterActivity>(route(MeetingConstants.FRAG_MEETING, id))
        val readOnly = fragment<MeetingReadOnlyFragment>(view)

        // An agenda item and a decision with a due date, on their sheets.
        MeetingEditAgendaFragment.create(peer, id).also { it.show(readOnly.childFragmentManager, "agenda"); idle() }.binding.apply {
            editAgendaTitleET.setText("Budget")
            editAgendaDoneIV.performClick()
        }
        // The agenda must carry this meeting's id to be found.
        val agendaId = record<Agenda>(bob) { it.title == "Budget" && it.meeting_id == id }
        val decision = MeetingEditDecisionFragment.create(peer, id).also { it.show(readOnly.childFragmentManager, "decision"); idle() }
        decision.binding.editDecisionTitleET.setText("Hire two")
        decision.binding.editDecisionDateEmptyTV.performClick()
        // The driver sets a date in the picker that the empty date label opened.
        AppDriver.pickDate(decision)
        decision.binding.editDecisionDoneIV.performClick()
        record<Decision>(bob) { it.title == "Hire two" && it.due_date != null && it.meeting_id == id }
        assertTrue(agendaId != 0L)

        // The meeting's chat: a message under the meeting.
        fragment<MeetingChatFragment>(open(route(MeetingConstants.FRAG_MEETING_CHAT).putExtra("parent_id", id))).onTextSent("Agreed")
        // Bob's copy must carry the meeting id as its parent.
        waitFor { bob.getConversationEngine(peer).items.any { it.parentId == id && (it.content as? TextContent)?.text == "Agreed" } }

        // Held, then finalized by alice.
        readOnly.onStatusPicked(Meeting.Status.HELD.value)
        waitFor { (received(bob)[id] as? Meeting)?.status == Meeting.Status.HELD.value }
        waitFor { readOnly.binding.finalizeMeetingTV.visibility == View.VISIBLE }
        assertFalse(readOnly.binding.signMeetingTV.isShown) // not signable before it is finalized
        readOnly.binding.finalizeMeetingTV.performClick()
        idle()
        // The finalize sheet is found among child fragments once the button has opened it.
        all(readOnly.childFragmentManager).filterIsInstance<im.actor.core.modules.meeting.controller.FinalizeMeetingFragment>().first()
            .binding.finalizeMeetingAcceptBTN.performClick()
        waitFor { (received(bob)[id] as? Meeting)?.isFinalized == true }

        // Alice, a member too, signs it (a thumbs-up on the meeting) and bob sees her signature.
        waitFor { readOnly.binding.signMeetingTV.visibility == View.VISIBLE }
        readOnly.binding.signMeetingTV.performClick()
        idle()
        all(readOnly.childFragmentManager).filterIsInstance<im.actor.core.modules.meeting.controller.SignMeetingFragment>().first()
            .binding.SignMeetingAcceptBTN.performClick()
        // The signature arrives as alice's thumbs-up reaction on the meeting's message.
        waitFor { bob.hasReaction(peer, id, "\uD83D\uDC4D", alice.myUid()) }
    }

    @Test
    fun i3_minutesPdfTagSettingsAndLocationMap() {
        val id = meeting("Quarterly", Meeting.Status.HELD)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // The location map: the static map of the meeting's place, from the map service the setting names.
        val map = DownloadLocationImageHelper.downloadMapImage(RuntimeEnvironment.getApplication(), 35.7, 51.4, "500x250")
        // A non-empty file means the image was fetched.
        assertTrue(await(map)!!.length() > 0)

        // The minutes: the printable layout the PDF page is drawn from. Robolectric has no PDF renderer (its
        // PdfDocument is closed from the start), so the print button is not pressed: the page's content and size are checked.
        val export = fragment<MeetingExportPDF>(open(route(MeetingConstants.FRAG_MEETING_EXPORT_PDF, id)))
        // The members line naming bob shows that the meeting's data has loaded.
        waitFor { export.binding.meetingExportPdfTitleTV.text == "Quarterly" && export.binding.meetingExportPdfMembersTV.text.contains("bob") }
        val page = export.binding.meetingExportPdfRootLL
        // An UNSPECIFIED height lets the page grow to fit its content at a width of 1080.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // The location image must sit two levels inside the page root, so it is part of the drawn
        // page.
        assertTrue(page.measuredHeight > 0 && export.binding.meetingExportPdfLocationSDV.parent.parent === page)
        assertEquals(Meeting.Status.getTitle(page.context, Meeting.Status.HELD), export.binding.meetingExportPdfStatusTV.text.toString())

        // A tag from the tag settings.
        val add = fragment<TagAddFragment>(open(route(MeetingConstants.FRAG_MEETING_SETTINGS_TAGS_ADD)))
        // This fragment's binding is nullable, hence the assertion.
        add.binding!!.title.setText("Urgent")
        add.onOptionsItemSelected(RoboMenuItem(R.id.next))
        record<Tag>(bob) { it.title == "Urgent" }
        // The tag must also reach local storage, not only bob's messages.
        waitFor { runBlocking { MeetingStorage.database.tagDao().getAll(peer.peerId.toLong()) }.any { t: TagModel -> t.title == "Urgent" } }
    }
}
