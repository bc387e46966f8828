/*
 * Meeting, agenda and decision entities go through the JSON form with JsonProcessor, are stored
 * through the meeting database's DAOs, and are read back under Robolectric. Each test points
 * AndroidContext at the Robolectric application before MeetingStorage.getDatabase() is called. The
 * first test stores one meeting, one agenda item and two decisions under the leading key 7. It
 * reads the decisions by id, by meeting, by id list and through a LiveData query, then deletes
 * everything under 7. The second test replaces one meeting row under key 8 three times and checks
 * the status, tags and flags that end up stored.
 */
package im.actor.core.modules.meeting

import android.os.Looper
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.OldDecisionModel
import im.actor.core.modules.meeting.util.JsonProcessor
import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Meeting records travel as JSON messages and land in the meeting database: decisions are written
 * as OldDecisionModel and read back as DecisionModel from the same table, also through their
 * agenda item, and keep the status picked for them; a meeting's status change and finalizing replace its row.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingStorageTest {

    /**
     * Serializes the model with JsonProcessor.toJson and parses it straight back, so every stored
     * entity has the same shape a received message would have. The cast to T is unchecked and
     * erased, so a wrong type only fails where the caller first uses the result as its declared
     * type.
     */
    private fun <T> parse(model: Any): T {
        @Suppress("UNCHECKED_CAST")
        return JsonProcessor.parse(JsonProcessor.toJson(model)) as T
    }

    @Test
    fun decisionsAreReadFromTheTableTheyAreWrittenTo() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val db = MeetingStorage.getDatabase()
        // By the constructor order used in the second test, this meeting has no status (null), a
        // duration of 60, sort key 1 and member list [5]; 10 below is the id the later lookups
        // use.
        val meeting = parse<Meeting>(Meeting("Board", 1000L, null, 60, null, null, null, null, 1, null, listOf(5L), null, null, null))
        db.meetingDao().insertOrUpdate(listOf(MeetingModel.create(7, 10, meeting)))
        // The agenda item is stored under id 20, and its first field, 10, ties it to the meeting
        // above.
        db.agendaDao().insertOrUpdate(listOf(AgendaModel.create(7, 20, parse(Agenda(10, "Budget", null, 15, 2, longArrayOf(5), null)))))
        val direct = parse<Decision>(Decision(null, 10, "Hire", "two", Decision.Status.DONE.value, 5000L, listOf(5L), 3))
        // This decision names agenda 20 and gives 0 where the other decision gives meeting 10, so
        // getByMeeting(7, 10) can only return it by going through agenda 20.
        val viaAgenda = parse<Decision>(Decision(20, 0, "Buy", null, null, null, null, 4))
        // Only the second row gets the extra true argument; row 30 is created without it and is
        // expected below with false in its last field.
        db.decisionDao().insertOrUpdate(listOf(OldDecisionModel.create(7, 30, direct), OldDecisionModel.create(7, 31, viaAgenda, true)))

        // The !! turns a missing row into a test failure right here.
        val hire = db.decisionDao().get(7, 30)!!
        // The expected row gives the stored status as the raw number 2, not through
        // Decision.Status.
        assertEquals(DecisionModel(7, 30, 10, null, "Hire", "two", 2, 5000L, listOf(5L), emptyList(), 3, false), hire)
        // Both ids come back in the order 30 then 31, one found by its meeting id and one through
        // its agenda item.
        assertEquals(listOf(30L, 31L), db.decisionDao().getByMeeting(7, 10).map { it.randomId })
        // A status picked for the decision travels with its update.
        db.decisionDao().insertOrUpdate(listOf(OldDecisionModel.create(7, 30, parse(Decision.create(hire.copy(status = 1))))))
        // Writing status 1 onto the copied model and sending it through Decision.create and JSON
        // again replaces row 30 in place, and that 1 reads back as CANCELED.
        assertEquals(Decision.Status.CANCELED, Decision.Status.parse(db.decisionDao().get(7, 30)!!.status))
        // Decision 31 was written with a null status and reads back as NOT_STARTED's value.
        assertEquals(Decision.Status.NOT_STARTED.value, db.decisionDao().getDecisionsById(listOf(31)).single().status)
        val live = db.decisionDao().getAllLive(7)
        // An observer must be attached before the LiveData runs its query; the empty one only
        // keeps it active.
        live.observeForever { }
        // Tries up to 100 rounds of 20 ms, about two seconds in all, running the main looper each
        // time so a posted result can be delivered.
        for (i in 0 until 100) {
            if (live.value != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If no value came within the rounds above, the !! fails the test here.
        assertEquals(listOf(30L, 31L), live.value!!.map { it.randomId })

        db.decisionDao().updatePending(7, 31, false)
        assertEquals(false, db.decisionDao().get(7, 31)!!.pending)
        // One delete by the leading key clears both decision and meeting rows, as the two checks
        // below confirm.
        db.delete(7)
        assertNull(db.decisionDao().get(7, 30))
        assertTrue(db.meetingDao().getMeetingsById(listOf(10)).isEmpty())
    }

    @Test
    fun statusChangesAndFinalizingReplaceTheMeeting() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val dao = MeetingStorage.getDatabase().meetingDao()
        val created = Meeting("Review", 2000L, null, null, "Hall", null, null, "notes", 1, listOf(3L), listOf(5L), null, null, null)
        // The extra true stores the row marked pending; the later updates omit it.
        dao.insertOrUpdate(listOf(MeetingModel.create(8, 40, parse(created), true)))
        val stored = dao.get(8, 40)
        // A meeting created with a null status is stored as NOT_STARTED.
        assertEquals(Meeting.Status.NOT_STARTED.value, stored.status)
        // The plain location string is read back as an object whose address holds it.
        assertEquals("Hall", stored.location!!.address)

        // Held, then finalized: each is an updated message for the same record.
        for (change in listOf(Meeting.Status.HOLDING, Meeting.Status.HELD)) {
            // Reads the stored row back into an entity and rebuilds it with every field copied and
            // only the status replaced, first HOLDING and then HELD.
            val edited = Meeting.create(dao.get(8, 40)).let {
                Meeting(it.title, it.date, change.value, it.duration, it.location, it.location_coordinates, it.link, it.note,
                    it.sort_key, it.tags, it.member_user_ids, it.guest_user_ids, it.type, it.user_info, it.isFinalized)
            }
            dao.insertOrUpdate(listOf(MeetingModel.create(8, 40, parse(edited))))
        }
        // The finalize flag is set on the stored model itself and then turned into an entity for
        // the last write.
        val held = dao.get(8, 40).also { it.isFinalized = true }
        dao.insertOrUpdate(listOf(MeetingModel.create(8, 40, parse(Meeting.create(held)))))

        val finalized = dao.get(8, 40)
        assertEquals(Meeting.Status.HELD, Meeting.Status.parse(finalized.status))
        // Rows written without the pending argument come back not pending, while the finalize flag
        // set on the model survives.
        assertTrue(finalized.isFinalized && !finalized.pending)
        assertEquals(listOf(3L), finalized.tagIds)
        // A status number that matches no value (9) parses to NOT_STARTED.
        assertEquals(Meeting.Status.NOT_STARTED, Meeting.Status.parse(9))
    }
}
