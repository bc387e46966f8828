package im.actor.core.modules.shop

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper

import androidx.fragment.app.Fragment

import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.shop.controller.HomeFragment
import im.actor.core.modules.shop.controller.RouterActivity
import im.actor.core.modules.shop.controller.ShopActivity
import im.actor.core.modules.shop.controller.settings.EditProductFragment
import im.actor.core.modules.shop.controller.settings.GeneralSettingFragment
import im.actor.core.modules.shop.controller.settings.IntroSliderSettingFragment
import im.actor.core.modules.shop.controller.settings.ManageProductsFragment
import im.actor.core.modules.shop.controller.settings.ShopDeliverySettingFragment
import im.actor.core.modules.shop.controller.settings.TermsConditionsFragment
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.ShopConstants
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

import stubs.server.Server

import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

/**
 * Jobs K1-K2 of a shop group between its owner (alice) and a member (bob) against the server
 * stand-in on loopback, through the shop module and its screens.
 */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {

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
        // Both accounts share the process's shop database, which outlives a test.
        thread { ShopStorage.getDatabase().clearAllTables() }.join()
        bob = signIn("bob", 3002)
        alice = signIn("alice", 3001)
        peer = Peer.group(await(alice.createGroup("Tea house", null, intArrayOf(bob.myUid()), GroupType.SHOP.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null }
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

    private val db get() = ShopStorage.getDatabase()

    private fun shopInfo() = runBlocking { db.shopInfoDao().getShopInfo(peer.peerId) }

    private fun products() = runBlocking { db.productDao().getProducts(peer.peerId) }

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("chat_peer", peer.uniqueId)

    /** A shop screen in its router, once its view is made. */
    private inline fun <reified F : Fragment> screen(fragmentId: Int, product: Long? = null): Pair<RouterActivity, F> {
        val i = intent(RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
        product?.let { i.putExtra("PARAM_1", it) }
        val activity = Robolectric.buildActivity(RouterActivity::class.java, i).setup().get()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.content_frame) as? F)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A picture picked in the gallery and cropped by uCrop's screen, back in the picking screen. */
    private fun pickPicture(activity: Activity, fragment: Fragment) {
        val png = File.createTempFile("pic", ".png")
        png.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        fragment.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropped = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropped).resultCode)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropped).resultIntent)
    }

    /** The shop JSON bob's client received, as text. */
    private fun bobJson() = bob.getConversationEngine(peer).items.mapNotNull { (it.content as? JsonContent)?.rawJson }

    @Test
    fun k1_termsProductsWithPicturesCategoriesAndTagsReachTheStorefront() {
        // The owner accepts the shop's terms on the storefront.
        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent(ShopActivity::class.java)).setup().get()
        fun home() = shop.supportFragmentManager.fragments.firstOrNull { it is HomeFragment } as HomeFragment?
        waitFor { home()?.childFragmentManager?.fragments?.any { it is TermsConditionsFragment && it.view != null } == true }
        (home()!!.childFragmentManager.fragments.first { it is TermsConditionsFragment } as TermsConditionsFragment)
            .binding.shopAcceptTermsCV.performClick()
        waitFor { runBlocking { alice.shopModule.isTermAccepted(peer) } }

        // A category and a filterable tag.
        alice.shopModule.addProductCategory(peer, Category("Drinks"))
        val tagId = RandomUtils.nextRid()
        alice.shopModule.addTag(peer, TagModel(peer.peerId, tagId, "Hot", "#ffff0000", JavaUtil.getSortKey(0), true, true))
        waitFor { runBlocking { db.categoryDao().getCategories(peer.peerId) }.any { !it.pending } }
        waitFor { runBlocking { db.tagDao().get(peer.peerId, tagId) }?.pending == false }

        // A product with a picture, in the showcase.
        val (router, editor) = screen<EditProductFragment>(ShopConstants.FRAG_EDIT_PRODUCT)
        editor.binding.shopPrdNameET.setText("Tea")
        editor.binding.shopPrdPriceET.setText("5000")
        editor.binding.shopPrdVisibleSW.isChecked = true
        editor.binding.shopPrdShowcaseSW.isChecked = true
        editor.bindCat(runBlocking { db.categoryDao().getCategories(peer.peerId) }.first())
        editor.bindTag(listOf(runBlocking { db.tagDao().get(peer.peerId, tagId) }!!))
        pickPicture(router, editor)
        waitFor { editor.binding.shopPrdImageRV.adapter.itemCount == 2 }
        editor.onOptionsItemSelected(RoboMenuItem(R.id.next))
        confirm()
        waitFor { products().any { it.name == "Tea" && !it.pending } }
        val tea = products().first { it.name == "Tea" }
        assertEquals(listOf(tagId), tea.tags)
        val picture = tea.images!!.single().image_id
        // The picture is a document message of the group under the product.
        waitFor { (bob.getConversationEngine(peer).getValue(picture)?.content as? DocumentContent) != null }
        assertEquals(tea.randomId, bob.getConversationEngine(peer).getValue(picture)!!.parentId)

        // The storefront lists it under the showcase filter, and the management screen too.
        waitFor { home()!!.binding.shopHomeProductsDLV.adapter.itemCount == 1 }
        val (_, manage) = screen<ManageProductsFragment>(ShopConstants.FRAG_MANAGE_PRODUCTS)
        waitFor { manage.binding.shopHomeProductsRV.adapter!!.itemCount == 1 }

        // The price is edited in the same editor.
        val (_, edit) = screen<EditProductFragment>(ShopConstants.FRAG_EDIT_PRODUCT, tea.randomId)
        waitFor { edit.binding.shopPrdNameET.text.toString() == "Tea" && edit.binding.shopCatTV.text.isNotEmpty() }
        edit.binding.shopPrdPriceET.setText("6000")
        edit.onOptionsItemSelected(RoboMenuItem(R.id.next))
        confirm()
        waitFor { bobJson().any { it.contains("\"name\":\"Tea\"") && it.contains("\"price\":6000") } }

        // A member who starts with an empty shop table gets everything from the server.
        thread { db.clearAllTables() }.join()
        start("bob").onConversationOpen(peer)
        waitFor { products().any { it.name == "Tea" && it.price == 6000L } && runBlocking { db.tagDao().getAll(peer.peerId) }.size == 1 }
    }

    @Test
    fun k2_settingsSwitchesSliderAndDeliveryAreSaved() {
        alice.shopModule.acceptTerm(peer)
        waitFor { runBlocking { alice.shopModule.isTermAccepted(peer) } }

        // General setting: close the chat.
        val (_, general) = screen<GeneralSettingFragment>(ShopConstants.FRAG_GENERAL_SETTINGS)
        waitFor { general.binding.generalSettingFragCloseChatSC.isEnabled }
        general.binding.generalSettingFragCloseChatLL.performClick()
        waitFor { shopInfo()?.isChatDisabled == true && shopInfo()?.isPending == false }

        // Intro slider: a picture uploaded for the shop's slider.
        val (_, slider) = screen<IntroSliderSettingFragment>(ShopConstants.FRAG_INTRO_SLIDER)
        waitFor { slider.imageAdapter != null }
        val png = File.createTempFile("banner", ".png")
        png.outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val rid = RandomUtils.nextRid()
        alice.sendDocument(peer, png.path, rid, shopInfo()!!.randomId, null, true, null)
        waitFor { alice.getConversationEngine(peer).getValue(rid)?.isOnServer == true }
        slider.imageAdapter!!.addImage(rid)
        slider.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor { shopInfo()?.bannerImages?.map { it.image_id } == listOf(rid) && shopInfo()?.isPending == false }

        // Delivery: in store and by post, in a province and city, with a post price by weight.
        val (_, delivery) = screen<ShopDeliverySettingFragment>(ShopConstants.FRAG_DELIVERY)
        waitFor { delivery.binding.shopProvinceSP.isEnabled && delivery.binding.shopProvinceSP.adapter.count > 1 }
        delivery.binding.shopInStoreDeliveryCB.isChecked = true
        delivery.binding.shopPostDeliveryCB.isChecked = true
        delivery.onPostPriceEdited(arrayListOf(PostPriceService("Post", 0, 1000, 20000)))
        delivery.binding.shopProvinceSP.setSelection(1)
        waitFor { delivery.selectedProvince != null && (delivery.binding.shopCitySP.adapter?.count ?: 0) > 1 }
        delivery.binding.shopCitySP.setSelection(1)
        waitFor { delivery.selectedCity != null }
        delivery.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor { shopInfo()?.postPriceServices?.size == 1 && shopInfo()?.city == delivery.selectedCity!!.id }
        assertTrue(shopInfo()!!.isInStoreDeliveryEnabled && shopInfo()!!.isPostEnabled && shopInfo()!!.isChatDisabled)
        waitFor { bobJson().any { it.contains("\"post_price_services\"") } }
    }
}
