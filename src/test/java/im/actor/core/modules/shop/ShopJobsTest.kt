/*
 * Drives a shop group end to end in Robolectric. The owner's AndroidMessenger creates the group
 * with one other member, then the tests work the shop's screens: terms, product editor, management
 * list and the settings pages. They check both the owner's Room tables and what the other member's
 * conversation engine receives. Each test starts from emptied shop tables and a newly created
 * group, while the server and the signed-in owner carry over between tests. Writes travel through
 * the server and come back later, so most checks poll with waitFor, and a row whose pending flag
 * has turned false is taken as settled.
 */
package im.actor.core.modules.shop

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.Fragment

import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import im.actor.core.AndroidMessenger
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
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger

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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application

import java.io.File

import kotlin.concurrent.thread

/**
 * Jobs K1-K2 of a shop group between the app's user (its owner, through the shop's screens) and
 * another member signed in through the core, against the server stand-in on loopback. Both share
 * the process's shop database (a Room singleton): what reaches the member is read from his core.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopJobsTest {

    /**
     * Filled once per class from AppDriver.startServer(), kept as text and parsed to a Long when
     * signing in.
     */
    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test of the class; every setUp signs in against the account it
            // returns.
            account = AppDriver.startServer()
        }
    }

    private lateinit var me: AndroidMessenger
    private lateinit var other: AndroidMessenger
    /**
     * The shop group made for the current test. shopInfo, products, openShop and othersJson all
     * read it, so they may only be used after setUp.
     */
    private lateinit var peer: Peer
    /**
     * A getter, so the application is looked up again on every use.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Room refuses clearAllTables on the main thread, so it runs on its own thread and join()
        // waits for it. Without it, a product or tag left by an earlier test could satisfy a later
        // waitFor.
        thread { ShopStorage.getDatabase().clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        // The messenger may already be signed in from an earlier test in the same process, so
        // sign-in happens only when it is not.
        if (!me.isLoggedIn) await(me.signIn(account.toLong(), "00000", "me"))
        other = AppDriver.friend("other")
        // The group is made with the SHOP type and the other member as its only invitee; !! fails
        // setUp if the promise gives no id. The wait that follows makes sure the member's client
        // knows the group before its conversation engine is read.
        peer = Peer.group(await(me.createGroup("Tea house", null, intArrayOf(other.myUid()), GroupType.SHOP.apiGroupType, null, null, null))!!)
        waitFor { other.getGroup(peer.peerId) != null }
    }

    /**
     * Blocks on the promise through AppDriver; the result is nullable, and callers that need a
     * value unwrap it with !!.
     */
    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    /** Waits, running the app's main looper and clock; a screen caught mid-rebuild counts as not yet. */
    private fun waitFor(condition: () -> Boolean) =
        AppDriver.waitUntil("the condition", 15000) { runCatching { condition() }.getOrDefault(false) }

    /**
     * Read on every use, so a fresh call to ShopStorage.getDatabase() is made each time.
     */
    private val db get() = ShopStorage.getDatabase()

    /**
     * runBlocking lets plain test code call the DAO, and each waitFor poll reads the current row
     * again rather than a stale copy.
     */
    private fun shopInfo() = runBlocking { db.shopInfoDao().getShopInfo(peer.peerId) }

    private fun products() = runBlocking { db.productDao().getProducts(peer.peerId) }

    /** The shop's home, opened as the app opens a group (Intents). */
    private fun openShop() = AppDriver.start<ShopActivity>(Intents.openDialog(peer, false, context))

    /** A shop screen opened from the shop's home, once its view is made. */
    private inline fun <reified F : Fragment> screen(intent: Intent): Pair<RouterActivity, F> {
        // The fragment in content_frame may be added after the activity starts, so the wait ends
        // only when that fragment is an F and its view exists.
        val activity = AppDriver.start<RouterActivity>(intent)
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.content_frame) as? F)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    /**
     * Presses the positive button of the newest dialog. Call it right after the action that shows
     * the dialog, or the button of an older dialog is pressed.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A picture picked in the gallery and cropped by uCrop's screen, back in the picking screen. */
    private fun pickPicture(activity: Activity, fragment: Fragment) {
        // A real 60 by 40 PNG on disk gives the cropper an image it can decode.
        val png = File.createTempFile("pic", ".png")
        png.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The gallery's answer is handed straight to the fragment with request code 2, with the
        // file's uri as the intent data, in place of a real picker.
        fragment.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The fragment then starts uCrop for a result. That intent is taken from the activity's
        // shadow and used to build the real UCropActivity.
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropped = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        // The crop screen is expected to finish with RESULT_OK from setup alone, with no user
        // input.
        assertEquals(Activity.RESULT_OK, shadowOf(cropped).resultCode)
        // The crop screen's result intent goes back to the picking activity, closing the
        // pick-and-crop round trip.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropped).resultIntent)
    }

    /** The shop JSON the member's client received, as text. */
    private fun othersJson() = other.getConversationEngine(peer).items.mapNotNull { (it.content as? JsonContent)?.rawJson }

    @Test
    fun k1_termsProductsWithPicturesCategoriesAndTagsReachTheStorefront() {
        // The owner accepts the shop's terms on the storefront.
        val shop = openShop()
        // Looked up again on each call, since HomeFragment may be rebuilt while the test waits.
        fun home() = shop.supportFragmentManager.fragments.firstOrNull { it is HomeFragment } as HomeFragment?
        waitFor { home()?.childFragmentManager?.fragments?.any { it is TermsConditionsFragment && it.view != null } == true }
        // the storefront stays hidden until the terms are accepted
        assertFalse(home()!!.binding.shopHomeProductsDLV.isShown)
        (home()!!.childFragmentManager.fragments.first { it is TermsConditionsFragment } as TermsConditionsFragment)
            .binding.shopAcceptTermsCV.performClick()
        // Polls the module itself rather than the screen, so the wait ends only once the
        // acceptance is recorded.
        waitFor { runBlocking { me.shopModule.isTermAccepted(peer) } }

        // A category and a filterable tag.
        me.shopModule.addProductCategory(peer, Category("Drinks"))
        // The tag gets a known random id so the test can read it back by id.
        val tagId = RandomUtils.nextRid()
        me.shopModule.addTag(peer, TagModel(peer.peerId, tagId, "Hot", "#ffff0000", JavaUtil.getSortKey(0), true, true))
        // The category's id is not known here, so the wait is for any category that is no longer
        // pending.
        waitFor { runBlocking { db.categoryDao().getCategories(peer.peerId) }.any { !it.pending } }
        waitFor { runBlocking { db.tagDao().get(peer.peerId, tagId) }?.pending == false }

        // A product with a picture, in the showcase.
        val (router, editor) = screen<EditProductFragment>(ShopIntents.openSettingsCreateProduct(shop))
        editor.binding.shopPrdNameET.setText("Tea")
        editor.binding.shopPrdPriceET.setText("5000")
        editor.binding.shopPrdVisibleSW.isChecked = true
        editor.binding.shopPrdShowcaseSW.isChecked = true
        // bindCat and bindTag set the editor's choices directly, skipping the pickers.
        editor.bindCat(runBlocking { db.categoryDao().getCategories(peer.peerId) }.first())
        editor.bindTag(listOf(runBlocking { db.tagDao().get(peer.peerId, tagId) }!!))
        pickPicture(router, editor)
        // The test counts two adapter items as one picked picture being in the editor.
        waitFor { editor.binding.shopPrdImageRV.adapter.itemCount == 2 }
        // Saving goes through the options item R.id.next, which opens a dialog that confirm()
        // accepts.
        editor.onOptionsItemSelected(RoboMenuItem(R.id.next))
        confirm()
        waitFor { products().any { it.name == "Tea" && !it.pending } }
        // Re-read after the save so tags and images reflect what was stored. single() also asserts
        // the product has exactly one picture.
        val tea = products().first { it.name == "Tea" }
        assertEquals(listOf(tagId), tea.tags)
        val picture = tea.images!!.single().image_id
        // The picture is a document message of the group under the product.
        waitFor { (other.getConversationEngine(peer).getValue(picture)?.content as? DocumentContent) != null }
        // The picture message's parentId is the product's randomId, which ties the picture to its
        // product.
        assertEquals(tea.randomId, other.getConversationEngine(peer).getValue(picture)!!.parentId)

        // The storefront lists it under the showcase filter, and the management screen too.
        waitFor { home()!!.binding.shopHomeProductsDLV.let { it.isShown && it.recyclerView.childCount == 1 } }
        val (_, manage) = screen<ManageProductsFragment>(ShopIntents.openManageProducts(shop))
        waitFor { manage.binding.shopHomeProductsRV.adapter!!.itemCount == 1 }

        // The price is edited in the same editor.
        val (_, edit) = screen<EditProductFragment>(ShopIntents.openEditProduct(shop, tea))
        // The editor fills its fields after loading the product, so the wait covers both the name
        // and the category label.
        waitFor { edit.binding.shopPrdNameET.text.toString() == "Tea" && edit.binding.shopCatTV.text.isNotEmpty() }
        edit.binding.shopPrdPriceET.setText("6000")
        edit.onOptionsItemSelected(RoboMenuItem(R.id.next))
        confirm()
        // A plain substring match on the member's raw JSON. It finds the update only if the JSON
        // has no space after its colons.
        waitFor { othersJson().any { it.contains("\"name\":\"Tea\"") && it.contains("\"price\":6000") } }

    }

    @Test
    fun k1_picturesUploadedInTheProductEditorSurviveARotation() {
        val shop = openShop()
        // Built with Robolectric's controller rather than AppDriver.start, so the test can call
        // recreate() on it later.
        val shown = Robolectric.buildActivity(RouterActivity::class.java, ShopIntents.openSettingsCreateProduct(shop)).setup()
        // Looked up again on each call, because recreate() puts a new fragment instance in
        // content_frame.
        fun editor() = shown.get().supportFragmentManager.findFragmentById(R.id.content_frame) as EditProductFragment
        // The adapter's first item is a Pair whose first element is the BannerImage; its image_id
        // is the uploaded picture's message id.
        fun firstPicture() = ((editor().binding.shopPrdImageRV.adapter.itemList.first() as Pair<*, *>).first as BannerImage).image_id
        waitFor { editor().view != null }
        pickPicture(shown.get(), editor())
        waitFor { editor().binding.shopPrdImageRV.adapter.itemCount == 2 }
        val picture = firstPicture()
        waitFor { other.getConversationEngine(peer).getValue(picture) != null }

        // The editor is built again and a second picture is uploaded: the first one stays in the group.
        shown.recreate()
        waitFor { editor().view != null }
        pickPicture(shown.get(), editor())
        // The count is two again, as after the first pick, so firstPicture() on the rebuilt editor
        // gives the newly uploaded id.
        waitFor { editor().binding.shopPrdImageRV.adapter.itemCount == 2 }
        val second = firstPicture()
        waitFor { other.getConversationEngine(peer).getValue(second) != null }
        // The first upload's message must still be in the member's conversation after the rebuild.
        assertTrue(other.getConversationEngine(peer).getValue(picture) != null)
    }

    @Test
    fun k2_settingsSwitchesSliderAndDeliveryAreSaved() {
        // Terms are accepted through the module directly, so this test skips the terms screen.
        me.shopModule.acceptTerm(peer)
        waitFor { runBlocking { me.shopModule.isTermAccepted(peer) } }
        val shop = openShop()

        // General setting: close the chat.
        val (_, general) = screen<GeneralSettingFragment>(ShopIntents.openGeneralSettings(shop))
        // The click goes to the row layout, not to the switch; waiting for the switch to be
        // enabled is taken as the screen being ready.
        waitFor { general.binding.generalSettingFragCloseChatSC.isEnabled }
        general.binding.generalSettingFragCloseChatLL.performClick()
        // The change counts as saved only when the flag is set and the shop info row is no longer
        // pending.
        waitFor { shopInfo()?.isChatDisabled == true && shopInfo()?.isPending == false }

        // Intro slider: a picture uploaded for the shop's slider.
        val (_, slider) = screen<IntroSliderSettingFragment>(ShopIntents.openIntroSliderSetting(shop))
        // imageAdapter stays null until the fragment has set up its list.
        waitFor { slider.imageAdapter != null }
        val png = File.createTempFile("banner", ".png")
        png.outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val rid = RandomUtils.nextRid()
        // The banner goes up as a document message of the group, with the shop info's randomId
        // passed alongside. The other arguments are passed as given.
        me.sendDocument(peer, png.path, rid, shopInfo()!!.randomId, null, true, null)
        // The image is added to the slider only after its message is on the server.
        waitFor { me.getConversationEngine(peer).getValue(rid)?.isOnServer == true }
        slider.imageAdapter!!.addImage(rid)
        slider.onOptionsItemSelected(RoboMenuItem(R.id.next))
        // The stored banner list must be exactly [rid], and the row must no longer be pending.
        waitFor { shopInfo()?.bannerImages?.map { it.image_id } == listOf(rid) && shopInfo()?.isPending == false }

        // Delivery: in store and by post, in a province and city, with a post price by weight.
        val (_, delivery) = screen<ShopDeliverySettingFragment>(ShopIntents.openDelivery(shop))
        // The test selects position 1, so the province list needs more than one entry before the
        // selection.
        waitFor { delivery.binding.shopProvinceSP.isEnabled && delivery.binding.shopProvinceSP.adapter.count > 1 }
        delivery.binding.shopInStoreDeliveryCB.isChecked = true
        delivery.binding.shopPostDeliveryCB.isChecked = true
        // The fragment's callback is called directly, as the price editor would call it; the
        // PostPriceService values are passed as given.
        delivery.onPostPriceEdited(arrayListOf(PostPriceService("Post", 0, 1000, 20000)))
        delivery.binding.shopProvinceSP.setSelection(1)
        // The city list fills only after a province is chosen, so the city selection waits for it.
        waitFor { delivery.selectedProvince != null && (delivery.binding.shopCitySP.adapter?.count ?: 0) > 1 }
        delivery.binding.shopCitySP.setSelection(1)
        waitFor { delivery.selectedCity != null }
        delivery.onOptionsItemSelected(RoboMenuItem(R.id.next))
        // Saved when the single post price is stored and the stored city equals the id of the city
        // picked on the spinner.
        waitFor { shopInfo()?.postPriceServices?.size == 1 && shopInfo()?.city == delivery.selectedCity!!.id }
        // isChatDisabled, set on the general page, must still hold after the slider and delivery
        // saves have written the same shop info row.
        assertTrue(shopInfo()!!.isInStoreDeliveryEnabled && shopInfo()!!.isPostEnabled && shopInfo()!!.isChatDisabled)
        // The delivery settings must also reach the member, seen as the post_price_services key in
        // a received shop JSON.
        waitFor { othersJson().any { it.contains("\"post_price_services\"") } }
    }
}
