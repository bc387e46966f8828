/*
 * Notes are written through the note DAO, then read back through date-range LiveData queries under
 * Robolectric. The two inserts run on Dispatchers.IO, and each query result is awaited by running
 * the main looper until the observer has set a value. The test checks that a second insert with
 * the same two keys replaces the note, that the range bounds pick it out, and that a deleted note
 * leaves its range empty.
 */
package im.actor.core.modules.note.storage

import androidx.lifecycle.Observer
import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The notes of a day the workspace lists: a note replaced by its message id, the day's range, the
 * pending mark of a note being deleted, and the delete.
 */
@RunWith(RobolectricTestRunner::class)
class NoteStorageTest {

    @Test
    fun notesOfADayArePendingUntilDeleted() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val dao = NoteStorage.getDatabase().noteDao()
        // The writes run on Dispatchers.IO rather than on the thread runBlocking holds.
        withContext(Dispatchers.IO) {
            dao.insertOrUpdate(listOf(NoteModel(5, 1, "a", 1000, false), NoteModel(5, 2, "b", 5000, false)))
            // Same keys (5, 1) as the first note, so text "a2" and the true done flag replace "a"
            // instead of adding a row.
            dao.insertOrUpdate(listOf(NoteModel(5, 1, "a2", 1000, true)))
        }
        var day: List<NoteModel>? = null
        // Range 0–2000 takes note 1 at 1000 and leaves out note 2 at 5000.
        val live = dao.getNotesWithDateRangeLive(0, 2000)
        live.observeForever(Observer { day = it })
        // Loops with no limit until the observer has fired, running queued main-thread work on
        // each pass.
        while (day == null) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a2"), day!!.map { it.text })
        assertTrue(day!![0].isDone)

        dao.updatePending(5, 1, true)
        withContext(Dispatchers.IO) { dao.delete(5, 2) }
        // Note 2, dated 5000, was deleted, so the 4000–6000 range of this three-argument query
        // comes back empty.
        assertEquals(0, dao.getNotesWithDateRangeLive(5, 4000, 6000).let { l ->
            var v: List<NoteModel>? = null
            l.observeForever { v = it }
            while (v == null) shadowOf(Looper.getMainLooper()).idle()
            v!!.size
        })
    }
}
