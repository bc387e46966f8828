/*
 * Checks the form entry queries by inserting rows on the IO dispatcher and comparing each query's
 * result by the entries' random ids. The first test mixes two peers, two senders and one draft, so
 * each filter has something to leave out. The second test stores an entry whose data is null and
 * reads a LiveData query. That query yields a value only once it is observed and the main looper
 * has run.
 */
package im.actor.core.modules.form.storage

import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The entry lists the form's screens filter on: keyword and sender filters, paging, dates, and the
 * count of a user's entries and drafts.
 */
@RunWith(RobolectricTestRunner::class)
class EntryDaoTest {

    @Test
    fun filtersPagesAndJoinsDrafts() = runBlocking {
        // The app context is set before FormStorage.database is first read.
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val db = FormStorage.database
        val dao = db.entryDao()
        withContext(Dispatchers.IO) {
            // Peer 7 gets ids 1 to 3 (senders 10, 11 and 10, dates 100 to 300). The peer 8 row
            // reuses id 1, so it must stay out of every peer 7 result.
            dao.insertOrUpdate(listOf(
                EntryModel(7, 1, 10, """[{"tag":"f1","value":"apple"}]""", 100, null),
                EntryModel(7, 2, 11, """[{"tag":"f1","value":"pear"}]""", 200, null),
                EntryModel(7, 3, 10, """[{"tag":"f1","value":"apple pie"}]""", 300, 5),
                EntryModel(8, 1, 10, """[{"tag":"f1","value":"apple"}]""", 400, null)
            ))
        }
        // The one draft for peer 7 is dated 250, between entries 2 and 3.
        db.draftDao().insertOrUpdate(DraftModel(peerId = 7, data = """[{"tag":"f1","value":"apricot"}]""", date = 250))

        // "apple" matches entry 1 and "apple pie" (entry 3) but not "pear", and sender 10 keeps
        // both; they come back in descending order, 3 before 1.
        assertEquals(listOf(3L, 1L), dao.getEntriesWithKeywordSenderIds(7, "apple", listOf(10)).map { it.randomId })
        // Arguments 1 and 1 yield only entry 2, the middle one of peer 7's three.
        assertEquals(listOf(2L), dao.getPagedEntries(7, 1, 1).map { it.randomId })
        // From date 150, entries 2 (200) and 3 (300) pass and entry 1 (100) does not.
        assertEquals(listOf(3L, 2L), dao.getEntriesDateFilter(7, 150, 0).map { it.randomId })
        // Sender 10 has entries 1 and 3 under peer 7, and the draft makes the count 3; entry 2
        // (sender 11) and the peer 8 row are not counted.
        assertEquals(3, dao.getEntryDraftSize(7, 10))
    }

    @Test
    fun listsAnEntryWithoutData() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val dao = FormStorage.database.entryDao()
        withContext(Dispatchers.IO) { dao.insertOrUpdate(listOf(EntryModel(9, 1, 10, null, 100, null))) }
        // An empty keyword still returns the entry, though it has no data to match.
        assertEquals(listOf(1L), dao.getEntriesWithKeyword(9, "").map { it.randomId })
        // The observer makes the LiveData run its query; unobserved, its value stays null.
        val mine = dao.getUserEntriesAndDrafts(9, 10).apply { observeForever { } }
        // Polls up to 200 times, 10 ms apart (about 2 seconds), idling the main looper so the
        // posted value is delivered.
        repeat(200) { if (mine.value == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf(1L), mine.value?.map { it.randomId })
    }
}
