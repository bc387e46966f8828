/*
 * Stores showcases, rows and one row item through the three DAOs of the shared `ShowcaseStorage`
 * database, then reads them back on the test's own coroutine. Row 20 points at showcase 10, whose
 * parent is null. Row 21 points at showcase 11, whose parent is 30. So the parent filter of
 * `getAllByShowcaseId` decides which row each query returns. The item and the nested showcase pass
 * through `JsonProcessor` before they are stored, so the check covers what survives both the JSON
 * step and the table.
 */
package im.actor.core.modules.showcase

import im.actor.core.entity.content.FastThumb
import im.actor.core.modules.showcase.entity.FileInfo
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.JsonProcessor
import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The second load stage asks for the rows of the showcase under a parent (none: the root); an item's
 * media, preview and roles survive its JSON message and the table.
 */
@RunWith(RobolectricTestRunner::class)
class ShowcaseStorageTest {

    @Test
    fun rowsAreFoundByTheirShowcasesParentAndItemsKeepTheirMedia() = runBlocking {
        // The database is reached through `AndroidContext`, so the Robolectric application has to
        // be set before `ShowcaseStorage.database` is first read.
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val db = ShowcaseStorage.database
        // The video media carries a file info and a FastThumb with the two bytes 1 and 2, which
        // the last asserts expect to find again.
        val media = Media(MediaType.video, FileInfo(5, 6, 700, "a.mp4"), 3, 40, 30, FastThumb(2, 1, byteArrayOf(1, 2)))
        // The item is encoded with `toJson` and parsed back before storing, so any field lost in
        // JSON would already be missing from what gets stored.
        val item = JsonProcessor.parse(JsonProcessor.toJson(RowItem(20, null, null, null, null, null, null, null, null,
            null, media, arrayListOf("r1"), arrayListOf(), true, null, 9))) as RowItem
        // All writes run on `Dispatchers.IO` and finish before `withContext` returns, so the reads
        // below see them.
        withContext(Dispatchers.IO) {
            db.showcaseDao().insertOrUpdate(listOf(ShowcaseModel(1, 10, Showcase(null, "root"), false),
                ShowcaseModel(1, 11, JsonProcessor.parse(JsonProcessor.toJson(Showcase(30, "nested"))) as Showcase, false)))
            db.rowDao().insertOrUpdate(listOf(RowModel(1, 20, Row(10, "ROW_TYPE_BANNER", null, null, "ONE", true, 2), false),
                RowModel(1, 21, Row(11, "ROW_TYPE_LIST", "t", null, null, true, 1), false)))
            db.rowItemDao().insertOrUpdate(listOf(RowItemModel(1, 30, item, false)))
        }
        // A null parent selects only showcase 10, so only row 20 comes back.
        assertEquals(listOf(20L), db.rowDao().getAllByShowcaseId(1, null).map { it.randomId })
        // Parent 30 matches only showcase 11, whose Showcase was given parent 30, so only row 21
        // comes back.
        assertEquals(listOf(21L), db.rowDao().getAllByShowcaseId(1, 30).map { it.randomId })
        // The item was stored under showcase 1 with id 30; `!!` fails the test if `get` finds
        // nothing.
        val stored = db.rowItemDao().get(1, 30)!!
        assertEquals(FileInfo(5, 6, 700, "a.mp4"), stored.media!!.file_info)
        // The stored thumb has a different type, so it is turned back into a FastThumb to compare
        // its image bytes.
        assertArrayEquals(byteArrayOf(1, 2), stored.media!!.thumb!!.toFastThumb().image)
        assertEquals(arrayListOf("r1"), stored.roleIds)
    }
}
