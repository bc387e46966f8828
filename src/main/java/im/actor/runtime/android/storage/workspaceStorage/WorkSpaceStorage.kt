/*
 * Room database named "workspace" holding calendar occasions, an Islamic calendar offset and
 * events, reached through a lazily built singleton that drops and recreates its tables when the
 * schema version changes instead of migrating them. Reads returning Promise run the DAO query
 * through Runtime.dispatch and resolve on the main thread. Event reads hand back the DAO's
 * LiveData directly. Writes either suspend or start a GlobalScope coroutine and report no
 * completion.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.lifecycle.LiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.Runtime
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(entities = [OccasionModel::class, IslamicOffsetModel::class, EventModel::class], version = 3, exportSchema = false)
abstract class WorkSpaceStorage : RoomDatabase() {

    abstract fun occasionDao(): OccasionDao
    abstract fun islamicOffsetDao(): IslamicOffsetDao
    abstract fun eventDao(): EventDao

    /**
     * Suspends, so callers must be inside a coroutine; the nullable list goes to the DAO
     * unchanged.
     */
    suspend fun addOccasions(occasionModels: List<OccasionModel?>?) {
        occasionDao().insertAll(occasionModels)
    }

    // The promise is only resolved when stored occasions exist.
    fun getPersianOccasions(): Promise<ArrayList<OccasionModel>> {
        return Promise { resolver: PromiseResolver<ArrayList<OccasionModel>> ->
            Runtime.dispatch {
                val list = occasionDao().getPersianOccasions()
                if (!list.isNullOrEmpty()) {
                    Runtime.postToMainThread {
                        resolver.result(list as ArrayList<OccasionModel>)
                    }
                }
            }
        }
    }

    /**
     * Same dispatch-then-post flow as the Persian query, and likewise a null or empty list leaves
     * this promise pending with no callback.
     */
    fun getGregorianOccasions(): Promise<ArrayList<OccasionModel>> {
        return Promise { resolver: PromiseResolver<ArrayList<OccasionModel>> ->
            Runtime.dispatch {
                val list = occasionDao().getGregorianOccasions()
                if (!list.isNullOrEmpty()) {
                    Runtime.postToMainThread {
                        resolver.result(list as ArrayList<OccasionModel>)
                    }
                }
            }
        }
    }

    /**
     * Same flow again: no stored Islamic occasions means the promise is never resolved.
     */
    fun getIslamicOccasions(): Promise<ArrayList<OccasionModel>> {
        return Promise { resolver: PromiseResolver<ArrayList<OccasionModel>> ->
            Runtime.dispatch {
                val list = occasionDao().getIslamicOccasions()
                if (!list.isNullOrEmpty()) {
                    Runtime.postToMainThread {
                        resolver.result(list as ArrayList<OccasionModel>)
                    }
                }
            }
        }
    }

    /**
     * Returns at once while the insert runs later, so a getIslamicCalendarOffset call made right
     * after may not see the new value yet.
     */
    fun addIslamicOffset(islamicOffsetModel: IslamicOffsetModel) {
        GlobalScope.launch {
            islamicOffsetDao().insertIslamicOffset(islamicOffsetModel)
        }
    }

    /**
     * Unlike the occasion reads, this always resolves, passing on whatever get() returns, even
     * when no offset is stored.
     */
    fun getIslamicCalendarOffset(): Promise<IslamicOffsetModel> {
        return Promise { resolver: PromiseResolver<IslamicOffsetModel> ->
            Runtime.dispatch {
                val model = islamicOffsetDao().get()
                Runtime.postToMainThread {
                    resolver.result(model)
                }
            }
        }
    }

    fun addEvent(eventModel: EventModel) {
        GlobalScope.launch {
            eventDao().insert(eventModel)
        }
    }

    /**
     * Each read of this property asks the DAO for a new LiveData.
     */
    val allEvents: LiveData<List<EventModel>>
        get() = eventDao().getAllEvents()

    fun getAgendaEvents(startDate: Long): LiveData<List<EventModel>> {
        return eventDao().getAllEventsByStartDate(startDate)
    }

    fun getCurrentDayEvents(start: Long, end: Long): LiveData<List<EventModel>> {
        return eventDao().getEventsByDueDate(start, end)
    }

    companion object {
        @Volatile
        private var instance: WorkSpaceStorage? = null

        fun getDatabase(): WorkSpaceStorage {
            // Double-checked locking: the volatile field allows a lock-free fast path, and the
            // second check inside synchronized keeps two threads from each building a database.
            return instance ?: synchronized(this) {
                val instanceToReturn = instance ?: Room
                        .databaseBuilder(AndroidContext.getContext().applicationContext,
                                WorkSpaceStorage::class.java, "workspace")
                        .fallbackToDestructiveMigration()
                        .build()
                instanceToReturn.apply {
                    instance = this
                }
            }
        }
    }
}
