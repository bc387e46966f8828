/*
 * Checks the shop's data path from message to storage. A product and a tag are turned into shop
 * JSON and parsed back by JsonProcessor, stored with ProductModel.create and TagModel.create, and
 * read through the DAOs. Then deleting one shop must remove its products and tags and leave
 * another shop's rows in place.
 */
package im.actor.core.modules.shop

import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.DiscountType
import im.actor.core.modules.shop.entity.Product
import im.actor.core.modules.shop.entity.Tag
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.JsonProcessor
import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A product travels as a shop JSON message and lands in the shop database with its discount,
 * pictures and per-filter sort keys; tags are found by their ids as text; a shop is removed whole.
 */
@RunWith(RobolectricTestRunner::class)
class ShopStorageTest {

    @Test
    fun productAndTagMessagesAreStoredPerShop() = runBlocking {
        // The context is set before ShopStorage.getDatabase() so the storage can open its
        // database.
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val db = ShopStorage.getDatabase()
        val sent = ProductModel(7, 0, 11, "Tea", null, true, false, arrayListOf(21L), 5000, Discount(DiscountType.PERCENT, 10),
            null, null, 3, null, arrayListOf(BannerImage(31)), 41, hashMapOf(0L to 5L, 11L to 6L), true)
        // Product.create keeps only the message fields. The later equality with sent, apart from
        // randomId and pending, shows the JSON carries the discount, pictures and the sort-key map
        // unchanged.
        val product = JsonProcessor.parse(JsonProcessor.toJson(Product.create(sent))) as Product
        val tag = JsonProcessor.parse(JsonProcessor.toJson(Tag("Hot", "#ff0000", 1, true))) as Tag
        // JSON whose dataType is "task" is not one the shop's JsonProcessor builds, so parse
        // returns null.
        assertNull(JsonProcessor.parse("""{"dataType":"task","data":{}}"""))
        // Writes run on Dispatchers.IO, off the test's main thread, where Room would refuse them.
        withContext(Dispatchers.IO) {
            db.productDao().insertOrUpdate(listOf(ProductModel.create(7, 100, product, false)))
            // Tag 22 is stored under shop 8, so a lookup in shop 7 must skip it, and it must
            // survive delete(7).
            db.tagDao().insertOrUpdate(listOf(TagModel.create(7, 21, tag, false), TagModel.create(8, 22, tag, false)))
        }
        assertEquals(sent.copy(randomId = 100, pending = false), db.productDao().getProduct(7, 100))
        // Tag ids are passed as text ("21", "22") and come back as the Long randomId 21.
        assertEquals(listOf(21L), db.tagDao().getTags(7, listOf("21", "22")).map { it.randomId })
        withContext(Dispatchers.IO) { db.delete(7) }
        // The two counts are summed, so any product or tag left in shop 7 fails the check.
        assertEquals(0, db.productDao().getProducts(7).size + db.tagDao().getAll(7).size)
        // Shop 8's tag must still be there, so delete(7) removes only shop 7's rows.
        assertEquals(1, db.tagDao().getAll(8).size)
    }
}
