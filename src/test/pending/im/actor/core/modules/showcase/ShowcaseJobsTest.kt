package im.actor.core.modules.showcase

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.controller.RouterActivity
import im.actor.core.modules.showcase.controller.ShowcaseFragment
import im.actor.core.modules.showcase.controller.ShowcaseViewFragment
import im.actor.core.modules.showcase.controller.settings.BannerItemEditFragment
import im.actor.core.modules.showcase.controller.settings.ListEditFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseEditFragment
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.media.player.live.controller.LiveStreamPlayerActivity

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import stubs.server.Server

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

/**
 * Jobs K3-K4 of the showcase group, edited by its owner (alice) and viewed by a member (bob),
 * against the server stand-in on loopback (which also stands in for the brand's sign-on).
 */
@RunWith(RobolectricTestRunner::class)
class ShowcaseJobsTest {

    companion object {
        private var run = 0
    }

    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger
    private lateinit var peer: Peer

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = Server.start(0)
        run++
        thread { ShowcaseStorage.database.clearAllTables() }.join()
        bob = signIn("bob", 4002)
        alice = signIn("alice", 4001)
        peer = Peer.group(await(alice.createGroup("Showcase", null, intArrayOf(bob.myUid()), GroupType.SHOWCASE.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null && alice.showcaseModule.getShowcasePeer() == peer }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun start(name: String) = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
        .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName(name + run + "_").build())

    private fun signIn(name: String, phone: Long) = start(name).also { await(it.signIn(phone, "00000", name)) }

    private fun <T> await(promise: Promise<T>): T? {
        val res = LinkedBlockingQueue<Any>()
        promise.then { res.add(it ?: res) }.failure { res.add(it) }
        var v: Any? = null
        var i = 0
        while (i++ < 200 && v == null) {
            shadowOf(Looper.getMainLooper()).idle()
            v = res.poll(50, TimeUnit.MILLISECONDS)
        }
        if (v is Exception) throw v
        @Suppress("UNCHECKED_CAST")
        return if (v === res) null else v as T?
    }

    private fun waitFor(condition: () -> Boolean) {
        var i = 0
        while (i++ < 200 && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    private val db get() = ShowcaseStorage.database

    private fun items(rowId: Long) = runBlocking { db.rowItemDao().getListByRow(peer.peerId.toLong(), rowId) }

    /** A showcase screen in its router, once its view is made. */
    private inline fun <reified F : Fragment> screen(fragmentId: Int, param: Long? = null): Pair<RouterActivity, F> {
        val i = Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
        param?.let { i.putExtra("PARAM_1", it) }
        val activity = Robolectric.buildActivity(RouterActivity::class.java, i).setup().get()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.content_frame) as? F)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The showcase, a row of three banners and a row with a nested showcase, stored once on the server. */
    private fun showcaseWithItems(lobby: Int): Pair<List<RowItemModel>, Long> {
        val root = RandomUtils.nextRid()
        val links = RandomUtils.nextRid()
        val nested = RandomUtils.nextRid()
        alice.showcaseModule.addShowcase(peer, Showcase(null, "Main"), root)
        alice.showcaseModule.addRow(peer, Row(root, "ROW_TYPE_BANNER", "Links", null, "THREE", true, 1), links, true)
        alice.showcaseModule.addRow(peer, Row(root, "ROW_TYPE_BANNER", null, null, "ONE", true, 2), nested, true)
        waitFor { items(links).size == 3 && items(nested).size == 1 && (items(links) + items(nested)).none { it.isPending } }
        val (chat, sso, stream) = items(links)
        chat.uid = Peer.group(lobby).uniqueId
        sso.url = "https://portal.example/home"
        sso.isSSOEnabled = true
        stream.liveStreamUrl = "http://127.0.0.1:1/live.m3u8"
        val inner = items(nested).single()
        inner.hasInternalShowcase = true
        listOf(chat, sso, stream, inner).forEach { await(alice.showcaseModule.updateRowItem(peer, it)) }
        val innerShowcase = RandomUtils.nextRid()
        alice.showcaseModule.addInternalShowcase(peer, Showcase(inner.randomId, "Inner"), innerShowcase, inner.randomId)
        alice.showcaseModule.addRow(peer, Row(innerShowcase, "ROW_TYPE_LIST", "People", null, null, true), RandomUtils.nextRid(), false)
        return items(links) to inner.randomId
    }

    /** Taps item position of the banner row at row on the showcase list. */
    private fun tap(rows: RecyclerView, row: Int, position: Int) {
        waitFor { rows.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV)
            ?.findViewHolderForAdapterPosition(position) != null }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV)
            .findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.showcaseBannerFL).performClick()
    }

    @Test
    fun k3_showcaseTabShowsTheRowsAndOpensTheirItems() {
        val lobby = await(alice.createGroup("Lobby", null, intArrayOf(bob.myUid()), GroupType.GROUP.apiGroupType, null, null, null))!!
        val (_, nested) = showcaseWithItems(lobby)

        // A member starts with an empty showcase table: the tab loads everything from the server.
        thread { db.clearAllTables() }.join()
        val viewer = start("bob")
        waitFor { viewer.getGroup(lobby) != null && viewer.showcaseModule.getShowcasePeer() == peer }
        val host = Robolectric.buildActivity(BaseFragmentActivity::class.java).setup().get()
        val tab = ShowcaseFragment()
        host.showFragment(tab, false)
        waitFor { tab.view != null }
        tab.active()
        waitFor { tab.binding.showcaseRV.adapter?.itemCount == 2 }
        val rows = tab.binding.showcaseRV

        // A chat, a page with the sign-on token, a live stream and the nested showcase.
        tap(rows, 0, 0)
        waitFor { shadowOf(host).peekNextStartedActivity()?.getLongExtra("chat_peer", 0) == Peer.group(lobby).uniqueId }
        shadowOf(host).nextStartedActivity
        tap(rows, 0, 1)
        waitFor { shadowOf(host).peekNextStartedActivity()?.data?.getQueryParameter("authentication")?.isNotEmpty() == true }
        assertEquals("portal.example", shadowOf(host).nextStartedActivity.data!!.host)
        tap(rows, 0, 2)
        assertEquals(LiveStreamPlayerActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        tap(rows, 1, 0)
        val open = shadowOf(host).nextStartedActivity
        assertEquals(nested, open.getLongExtra("PARAM_1", 0))

        val inner = Robolectric.buildActivity(RouterActivity::class.java, open).setup().get()
        waitFor { (inner.supportFragmentManager.findFragmentById(R.id.content_frame) as? ShowcaseViewFragment)
            ?.let { it.view != null && it.binding.showcaseViewRV.adapter?.itemCount == 1 } == true }
    }

    @Test
    fun k4_rowsBannerItemsListAndSliderPagesAndRolesAreEdited() {
        await(alice.moduleContext.groupsModule.addExt(peer.peerId, "admin__user_roles", ApiStringValue("""[{"id":"staff","name":"Staff"}]""")))

        // The editor makes the root showcase, then a banner, a slider and a list row are added.
        val (_, editor) = screen<ShowcaseEditFragment>(ShowcaseIntents.FRAG_EDIT)
        waitFor { editor.binding.showcaseEditDragLV.adapter != null }
        val rowsAdapter = editor.binding.showcaseEditDragLV.adapter as EditRowAdapter
        rowsAdapter.addBanner(BannerGridType.TWO)
        rowsAdapter.addSlider(BannerGridType.ONE)
        rowsAdapter.addList()
        fun rows() = runBlocking { db.rowDao().getAllByShowcaseId(peer.peerId.toLong(), null) }
        waitFor { rows().size == 3 && rows().none { it.isPending } && rowsAdapter.itemCount == 4 }
        val banner = rows().first { it.type == "ROW_TYPE_BANNER" }
        waitFor { items(banner.randomId).size == 2 && items(banner.randomId).none { it.isPending } }

        // A banner item becomes a link opened with the sign-on token, for the Staff role only.
        val item = items(banner.randomId).first()
        val (_, itemEditor) = screen<BannerItemEditFragment>(ShowcaseIntents.FRAG_EDIT_BANNER_ITEM, item.randomId)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        itemEditor.binding.showcaseFreeRB.performClick()
        itemEditor.binding.showcaseFreeET.setText("https://portal.example/home")
        itemEditor.binding.showcaseFreeLinkSsoCB.isChecked = true
        itemEditor.bindSelectedRoles(listOf(RoleModel("staff", "Staff")), listOf())
        itemEditor.next()
        confirm()
        waitFor { items(banner.randomId).first { it.randomId == item.randomId }.let {
            it.url == "https://portal.example/home" && it.isSSOEnabled == true && it.roleIds == arrayListOf("staff") && !it.isPending } }

        // The list page gets a member picked by username.
        val list = rows().first { it.type == "ROW_TYPE_LIST" }
        val (_, listEditor) = screen<ListEditFragment>(ShowcaseIntents.FRAG_EDIT_LIST_PAGE, list.randomId)
        waitFor { runCatching { listEditor.rowModel }.isSuccess }
        listEditor.onActivityResult(ListEditFragment.PICK_USERNAME, Activity.RESULT_OK,
            Intent().putExtra("result", Peer.user(bob.myUid()).uniqueId))
        waitFor { items(list.randomId).any { it.uid == Peer.user(bob.myUid()).uniqueId && !it.isPending } }

        // The slider gets a second page.
        val slider = rows().first { it.type == "ROW_TYPE_SLIDER" }
        val (_, pages) = screen<SliderPageEditFragment>(ShowcaseIntents.FRAG_EDIT_SLIDER_PAGE, slider.randomId)
        waitFor { pages.adapter?.itemCount == 2 }
        val pageList = pages.binding.showcaseEditSliderPageDragLV.recyclerView
        waitFor { pageList.findViewHolderForAdapterPosition(1) != null }
        pageList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.showcaseAddNewRowIB).performClick()
        waitFor { items(slider.randomId).size == 2 && items(slider.randomId).none { it.isPending } }
    }
}
