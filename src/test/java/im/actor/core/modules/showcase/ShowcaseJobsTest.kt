/*
 * Runs the showcase module through its screens in Robolectric. setUp makes a new SHOWCASE group
 * with one other member and resets the stored showcase id so the app takes that group.
 * showcaseWithItems seeds a root showcase with rows and items through ShowcaseModule. The tests
 * then either view the result on the main screen's tab or build it through the editor fragments.
 * Taps are judged by the intent the app starts, or for audio by the bound AudioPlayerService
 * playing, and edits by ShowcaseStorage rows no longer pending.
 */
package im.actor.core.modules.showcase

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.controller.RouterActivity
import im.actor.core.modules.showcase.controller.ShowcaseFragment
import im.actor.core.modules.showcase.controller.ShowcaseViewFragment
import im.actor.core.modules.showcase.controller.settings.BannerItemEditFragment
import im.actor.core.modules.showcase.controller.settings.ListEditFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseEditFragment
import im.actor.core.modules.showcase.controller.settings.ShowcasePickRolesFragment
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.core.modules.showcase.entity.FileInfo
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.controllers.media.player.live.controller.LiveStreamPlayerActivity
import im.actor.sdk.controllers.media.player.live.controller.LiveStreamPlayerFragment

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog

import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application


import kotlin.concurrent.thread

/**
 * Jobs K3-K4 of the showcase group: the app's user owns it, edits it through the editors and
 * views it on the main screen's tab; another member is signed in through the core. Against the
 * server stand-in on loopback (which also stands in for the brand's sign-on). Each test takes
 * the showcase group it makes, the newest, as the app's showcase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowcaseJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Its return value is dropped here. setUp calls AppDriver.startServer() again for the
            // account, relying on repeated calls giving the same account.
            AppDriver.startServer()
        }

        /** A live HLS stream on loopback: a playlist of three 4 s segments of AAC frames (ADTS headers over silence). */
        private val stream by lazy {
            // One frame is the 7 listed bytes followed by 10 zero bytes, 17 bytes in all.
            val frame = byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, 0x40, 0x02, 0x3F, 0xFC.toByte()) + ByteArray(10)
            // The segment repeats the frame 173 times, 17 × 173 = 2941 bytes, filled by cycling
            // through the frame with it % frame.size.
            val segment = ByteArray(frame.size * 173) { frame[it % frame.size] }
            // Three 4.0 s entries all point at seg.aac, and there is no #EXT-X-ENDLIST tag, so HLS
            // players treat the playlist as live.
            val playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n" + "#EXTINF:4.0,\nseg.aac\n".repeat(3)
            // Port 0 lets the system pick a free port; showcaseWithItems reads it back from
            // address.port.
            com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { ex ->
                    val body = if (ex.requestURI.path.endsWith(".m3u8")) playlist.toByteArray() else segment
                    ex.sendResponseHeaders(200, body.size.toLong())
                    ex.responseBody.use { it.write(body) }
                }
                // Because the property is lazy, the server starts only when showcaseWithItems
                // first reads its port.
                start()
            }
        }
    }

    private lateinit var me: AndroidMessenger
    private lateinit var other: AndroidMessenger
    private lateinit var peer: Peer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Room refuses clearAllTables on the main thread, so it runs on its own thread and join()
        // waits for the tables to empty.
        thread { ShowcaseStorage.database.clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        // Signs in only when needed, with the account from AppDriver.startServer().
        if (!me.isLoggedIn) await(me.signIn(AppDriver.startServer().toLong(), "00000", "me"))
        // The app keeps the first showcase group it meets, and this account met the earlier tests'.
        other = AppDriver.friend("other")
        peer = Peer.group(await(me.createGroup("Showcase", null, intArrayOf(other.myUid()), GroupType.SHOWCASE.apiGroupType, null, null, null))!!)
        // Waits until the group is known both to the member's client and in the owner's dialogs
        // before the showcase group is looked up.
        waitFor { other.getGroup(peer.peerId) != null && me.moduleContext.messagesModule.dialogsEngine.getValue(peer.uniqueId) != null }
        // Sets the stored showcase group to -1 so getShowcasePeer chooses again. The assert checks
        // it chose this test's group.
        me.preferences.putInt("showcase_peer_id", -1)
        assertEquals(peer, me.showcaseModule.getShowcasePeer())
    }

    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    /** Waits, running the app's main looper and clock; a screen caught mid-rebuild counts as not yet. */
    private fun waitFor(condition: () -> Boolean) =
        AppDriver.waitUntil("the condition", 15000) { runCatching { condition() }.getOrDefault(false) }

    private val db get() = ShowcaseStorage.database

    /**
     * The DAO takes the group id as a Long.
     */
    private fun items(rowId: Long) = runBlocking { db.rowItemDao().getListByRow(peer.peerId.toLong(), rowId) }

    /** A showcase screen opened by the app's intent, once its view is made. */
    private inline fun <reified F : Fragment> screen(intent: Intent): Pair<RouterActivity, F> {
        val activity = AppDriver.start<RouterActivity>(intent)
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.content_frame) as? F)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The showcase, a row of three banners and a row with a nested showcase, stored once on the server. */
    private fun showcaseWithItems(lobby: Int): Pair<List<RowItemModel>, Long> {
        // Three ids are made up front: the root showcase, the three-banner row and the one-banner
        // row that will open the nested showcase.
        val root = RandomUtils.nextRid()
        val links = RandomUtils.nextRid()
        val nested = RandomUtils.nextRid()
        me.showcaseModule.addShowcase(peer, Showcase(null, "Main"), root)
        me.showcaseModule.addRow(peer, Row(root, "ROW_TYPE_BANNER", "Links", null, "THREE", true, 1), links, true)
        me.showcaseModule.addRow(peer, Row(root, "ROW_TYPE_BANNER", null, null, "ONE", true, 2), nested, true)
        // Adding a THREE row yields three items and a ONE row yields one. The wait is for those
        // counts in storage, all settled, before the items are edited.
        waitFor { items(links).size == 3 && items(nested).size == 1 && (items(links) + items(nested)).none { it.isPending } }
        // The items are destructured in stored order; k3 taps them in the same order at positions
        // 0, 1 and 2.
        val (chat, sso, stream) = items(links)
        // The first banner links to the lobby chat by its peer uniqueId, which k3 finds in the
        // chat_peer extra.
        chat.uid = Peer.group(lobby).uniqueId
        // The URL holds %user_phone_value%. k3 asserts the opened page's phone parameter equals
        // the user's phone, so the app fills it in when the link is opened.
        sso.url = "https://portal.example/home?phone=%user_phone_value%"
        sso.isSSOEnabled = true
        // The local val named stream, from the destructuring, hides the companion property, so the
        // name is qualified. Reading the port here starts the HTTP server.
        stream.liveStreamUrl = "http://127.0.0.1:${ShowcaseJobsTest.stream.address.port}/live.m3u8"
        val inner = items(nested).single()
        inner.hasInternalShowcase = true
        // Each update is awaited in turn, so all four edits are done before the nested showcase is
        // added.
        listOf(chat, sso, stream, inner).forEach { await(me.showcaseModule.updateRowItem(peer, it)) }
        val innerShowcase = RandomUtils.nextRid()
        // The inner showcase is tied to the nested item's randomId and gets one list row. That row
        // is the single row k3 expects in the nested view.
        me.showcaseModule.addInternalShowcase(peer, Showcase(inner.randomId, "Inner"), innerShowcase, inner.randomId)
        me.showcaseModule.addRow(peer, Row(innerShowcase, "ROW_TYPE_LIST", "People", null, null, true), RandomUtils.nextRid(), false)
        // Items are read again so the edited values are returned, together with the nested item's
        // id, which k3 compares with the PARAM_1 extra.
        return items(links) to inner.randomId
    }

    /** Taps item position of the banner row at row on the showcase list. */
    private fun tap(rows: RecyclerView, row: Int, position: Int) {
        // Both the outer row and the inner banner item lay out asynchronously, so the wait needs
        // both view holders before the click.
        waitFor { rows.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV)
            ?.findViewHolderForAdapterPosition(position) != null }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV)
            .findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.showcaseBannerFL).performClick()
    }

    @Test
    fun k3_showcaseTabShowsTheRowsAndOpensTheirItems() {
        // A plain group for the first banner to open as a chat.
        val lobby = await(me.createGroup("Lobby", null, intArrayOf(other.myUid()), GroupType.GROUP.apiGroupType, null, null, null))!!
        val (_, nested) = showcaseWithItems(lobby)

        // With an empty showcase table, the main screen's tab loads everything from the server.
        thread { db.clearAllTables() }.join()
        var host: RootActivity = AppDriver.start(Intent(context, RootActivity::class.java))
        // If the first RootActivity finishes at once, AppDriver.follow finds the RootActivity
        // started after it, waiting up to 60000 ms.
        if (host.isFinishing) host = AppDriver.follow(RootActivity::class.java, 60000)
        waitFor { AppDriver.tabs(host).contains(context.getString(R.string.showcase)) }
        // The showcase tab is picked by the position of its title among the tab titles.
        AppDriver.find(host.window.decorView, TabLayout::class.java).single().let { it.getTabAt(AppDriver.tabs(host).indexOf(context.getString(R.string.showcase)))!!.select() }
        // ShowcaseFragment may sit inside child fragment managers, so the search walks every
        // level.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        fun tab() = host.supportFragmentManager.fragments.flatMap { all(it) }.firstOrNull { it is ShowcaseFragment && it.view != null }
        waitFor { tab() != null }
        val tab = tab() as ShowcaseFragment
        // Two rows: the three-banner row and the row holding the nested showcase.
        waitFor { tab.binding.showcaseRV.adapter?.itemCount == 2 }
        val rows = tab.binding.showcaseRV

        // A chat, a page with the sign-on token, a live stream and the nested showcase.
        tap(rows, 0, 0)
        assertEquals(Peer.group(lobby).uniqueId, AppDriver.waitStarted(15000).getLongExtra("chat_peer", 0))
        tap(rows, 0, 1)
        // The sign-on banner opens a page whose URL carries a non-empty authentication value and
        // the user's first phone in place of the placeholder.
        val page = AppDriver.waitStarted(15000).data!!
        assertEquals("portal.example", page.host)
        assertTrue(page.getQueryParameter("authentication")!!.isNotEmpty())
        assertEquals(me.getUser(me.myUid()).phones.get()[0].phone.toString(), page.getQueryParameter("phone"))
        tap(rows, 0, 2)
        val live = AppDriver.waitStarted(15000)
        // The live-stream banner opens LiveStreamPlayerActivity; its intent is kept and started
        // later.
        assertEquals(LiveStreamPlayerActivity::class.java.name, live.component!!.className)
        tap(rows, 1, 0)
        val open = AppDriver.waitStarted(15000)
        // The nested banner's intent carries the nested item's randomId in PARAM_1.
        assertEquals(nested, open.getLongExtra("PARAM_1", 0))

        // The captured intent is started to check that the nested showcase shows its one list row.
        val inner = AppDriver.start<RouterActivity>(open)
        waitFor { (inner.supportFragmentManager.findFragmentById(R.id.content_frame) as? ShowcaseViewFragment)
            ?.let { it.view != null && it.binding.showcaseViewRV.adapter?.itemCount == 1 } == true }

        // The live stream plays on its screen.
        val player = AppDriver.start<LiveStreamPlayerActivity>(live).supportFragmentManager.fragments.filterIsInstance<LiveStreamPlayerFragment>().single()
        // isPlaying becomes true only once the player has fetched the playlist and segments from
        // the local HTTP server.
        waitFor { player.binding.liveStreamPlayerViewSPV.player!!.isPlaying }
    }

    @Test
    fun k3_aBannersDownloadedSongPlaysWhenTapped() {
        // The service is built by hand and its binder is registered, so the app's bindService
        // reaches this instance, whose state is checked at the end.
        val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, AudioPlayerService::class.java), service.onBind(null))
        // A second of silence, 8 kHz 16-bit mono WAV, uploaded and then on this device.
        val song = File.createTempFile("song", ".wav").apply { writeBytes(ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000).array()) }
        // The file is uploaded and then downloaded, so it is both on the server and in the local
        // download store.
        val file = await(me.moduleContext.filesModule.uploadFile(RandomUtils.nextRid(), song.path, "song.wav"))!!
        me.moduleContext.filesModule.startDownloading(file)

        // The root showcase's one banner plays the song.
        val root = RandomUtils.nextRid()
        val row = RandomUtils.nextRid()
        me.showcaseModule.addShowcase(peer, Showcase(null, "Main"), root)
        me.showcaseModule.addRow(peer, Row(root, "ROW_TYPE_BANNER", null, null, "ONE", true, 1), row, true)
        waitFor { items(row).size == 1 && !items(row).single().isPending }
        val item = items(row).single()
        // The banner's media is built from the uploaded file's id, access hash, size and name,
        // with the audio type.
        item.media = Media(MediaType.audio, FileInfo(file.fileId, file.accessHash, file.fileSize, file.fileName), null, null, null, null)
        await(me.showcaseModule.updateRowItem(peer, item))
        // Tapping is only tried once the file's message is in the owner's conversation and a
        // downloaded copy exists.
        waitFor { me.moduleContext.messagesModule.getConversationEngine(peer).getValue(file.fileId) != null &&
            me.moduleContext.filesModule.getDownloadedDescriptor(file.fileId) != null }

        // Opens the showcase view directly, with FRAGMENT_ID set to the view fragment and
        // chat_peer set to the group.
        val (_, view) = screen<ShowcaseViewFragment>(Intent(context, RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", ShowcaseIntents.FRAG_VIEW).putExtra("chat_peer", peer.uniqueId))
        waitFor { view.binding.showcaseViewRV.adapter?.itemCount == 1 }
        tap(view.binding.showcaseViewRV, 0, 0)
        // Playing counts only if the service is playing and its current peer is this group.
        waitFor { service.currentPeer == peer && service.isPlaying() }
    }

    @Test
    fun k4_rowsBannerItemsListAndSliderPagesAndRolesAreEdited() {
        // Sets one role, id staff and name Staff, on the group before the editor opens; the role
        // sheet later shows it at position 0.
        await(me.moduleContext.groupsModule.addExt(peer.peerId, "admin__user_roles", ApiStringValue("""[{"id":"staff","name":"Staff"}]""")))

        // The editor makes the root showcase, then a banner, a slider and a list row are added.
        val (_, editor) = screen<ShowcaseEditFragment>(ShowcaseIntents.openEditShowcase(peer, context))
        // The adapter is set once the editor has made the root showcase, so rows can be added only
        // after this wait.
        waitFor { editor.binding.showcaseEditDragLV.adapter != null }
        val rowsAdapter = editor.binding.showcaseEditDragLV.adapter as EditRowAdapter
        rowsAdapter.addBanner(BannerGridType.TWO)
        rowsAdapter.addSlider(BannerGridType.ONE)
        rowsAdapter.addList()
        fun rows() = runBlocking { db.rowDao().getAllByShowcaseId(peer.peerId.toLong(), null) }
        // Waits for the three rows to be stored and settled; the adapter is expected to show one
        // entry more than the three stored rows.
        waitFor { rows().size == 3 && rows().none { it.isPending } && rowsAdapter.itemCount == 4 }
        val banner = rows().first { it.type == "ROW_TYPE_BANNER" }
        // The TWO banner grid gives the banner row two items.
        waitFor { items(banner.randomId).size == 2 && items(banner.randomId).none { it.isPending } }

        // A banner item becomes a link opened with the sign-on token, for the Staff role only.
        val item = items(banner.randomId).first()
        // The 1.0 argument is passed as given.
        val (_, itemEditor) = screen<BannerItemEditFragment>(ShowcaseIntents.openEditBannerItem(peer, context, item.randomId, 1.0))
        // the stored item, read on Room's executor, is bound (its observer sets the media buttons' listeners)
        waitFor { itemEditor.binding.showcaseVideoIB.hasOnClickListeners() }
        // a video link with no video yet offers the pick, not the edit of a video
        itemEditor.binding.showcaseVideoRB.performClick()
        // After the video option is chosen, the pick button is shown and the edit-video button is
        // hidden.
        assertEquals(listOf(true, false), listOf(itemEditor.binding.showcaseVideoIB, itemEditor.binding.showcaseEditVideoIB).map { it.isShown })
        itemEditor.binding.showcaseFreeRB.performClick()
        itemEditor.binding.showcaseFreeET.setText("https://portal.example/home")
        itemEditor.binding.showcaseFreeLinkSsoCB.isChecked = true
        // the roles are picked on the role sheet's list
        itemEditor.binding.showcasePositionSelectIV.performClick()
        fun picker() = itemEditor.childFragmentManager.fragments.firstOrNull { it is ShowcasePickRolesFragment && it.view != null } as ShowcasePickRolesFragment?
        waitFor { picker()?.binding?.showcasePickRolesRV?.findViewHolderForAdapterPosition(0) != null }
        val role = picker()!!.binding.showcasePickRolesRV.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Staff", role.findViewById<TextView>(R.id.showcaseRoleTV).text.toString())
        role.findViewById<View>(R.id.showcaseViewRoleCB).performClick()
        picker()!!.binding.showcasePickRolesDoneBT.performClick()
        // next() saves the item and opens a dialog, which confirm() accepts.
        itemEditor.next()
        confirm()
        waitFor { items(banner.randomId).first { it.randomId == item.randomId }.let {
            // The stored item must carry the free URL, the sign-on flag and the role's id "staff"
            // (not its name), and must no longer be pending.
            it.url == "https://portal.example/home" && it.isSSOEnabled == true && it.roleIds == arrayListOf("staff") && !it.isPending } }

        // The list page gets a member picked by username.
        val list = rows().first { it.type == "ROW_TYPE_LIST" }
        val (_, listEditor) = screen<ListEditFragment>(ShowcaseIntents.openEditListPage(peer, context, list.randomId))
        // Reading rowModel fails until the fragment has set it, so the wait ends on the first read
        // that succeeds.
        waitFor { runCatching { listEditor.rowModel }.isSuccess }
        // The username picker's answer is handed to the fragment directly, with the member's user
        // uniqueId under "result".
        listEditor.onActivityResult(ListEditFragment.PICK_USERNAME, Activity.RESULT_OK,
            Intent().putExtra("result", Peer.user(other.myUid()).uniqueId))
        waitFor { items(list.randomId).any { it.uid == Peer.user(other.myUid()).uniqueId && !it.isPending } }

        // The slider gets a second page.
        val slider = rows().first { it.type == "ROW_TYPE_SLIDER" }
        val (_, pages) = screen<SliderPageEditFragment>(ShowcaseIntents.openEditSliderPage(peer, context, slider.randomId))
        // The test takes two adapter entries as the slider page list being ready.
        waitFor { pages.adapter?.itemCount == 2 }
        val pageList = pages.binding.showcaseEditSliderPageDragLV.recyclerView
        waitFor { pageList.findViewHolderForAdapterPosition(1) != null }
        // Presses the add button on the entry at position 1.
        pageList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.showcaseAddNewRowIB).performClick()
        // The slider row must end with two stored items, both no longer pending.
        waitFor { items(slider.randomId).size == 2 && items(slider.randomId).none { it.isPending } }
    }
}
