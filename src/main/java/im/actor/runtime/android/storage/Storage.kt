/*
 * Room database for the divisions table, built once and cached by getDatabase. The Promise readers
 * run their query inside dispatch and deliver the result through postToMainThread.
 * getDivisionsExport and the add methods call the DAO on the caller's thread. Id lists arrive as
 * bracketed, comma-separated strings.
 */
package im.actor.runtime.android.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.Runtime.dispatch
import im.actor.runtime.Runtime.postToMainThread
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseFunc

@Database(entities = arrayOf(DivisionModel::class), version = 1, exportSchema = false)
abstract class Storage : RoomDatabase() {
    abstract fun divisionDao(): DivisionDao

    /**
     * The query runs inside dispatch, and the result goes through postToMainThread only when at
     * least one row matched.
     */
    fun getDivisions(parentId: Int, type: Int): Promise<ArrayList<DivisionModel>> = Promise(PromiseFunc { callback ->
        dispatch {
            val models: List<DivisionModel> = divisionDao().get(parentId, type)
            if(models.isNotEmpty()){
                postToMainThread {
                    callback.result(models as ArrayList<DivisionModel>)
                }
            }
        }
    })

    /**
     * Example: "[3,5,-]" loses its brackets to become "3,5,-", splits into 3, 5 and -, drops the
     * -, and queries ids 3 and 5; any other token that is not an integer throws
     * NumberFormatException.
     */
    fun getDivisions(ids: String): Promise<ArrayList<DivisionModel>> = Promise(PromiseFunc { callback ->
        dispatch{
            val models: List<DivisionModel> = divisionDao().get(ids
                    .removeSurrounding(prefix = "[", suffix = "]")
                    .split(",")
                    .filter{ it != "-" }.map { it.toInt() })
            if(models.isNotEmpty()){
                postToMainThread {
                    callback.result(models as ArrayList<DivisionModel>)
                }
            }
        }
    })

    /**
     * Synchronous variant that parses ids the same way; null or blank ids, or no matching rows,
     * give an empty list.
     */
    fun getDivisionsExport(ids: String?): ArrayList<DivisionModel> {
        var models: ArrayList<DivisionModel> = ArrayList()
        if (ids != null && ids.isNotBlank()) {
            val ownModels: List<DivisionModel> = divisionDao()
                .get(ids
                    .removeSurrounding(prefix = "[", suffix = "]")
                    .split(",")
                    .filter{ it != "-" }.map { it.toInt() })
            if (ownModels.isNotEmpty()) {
                models = ownModels as ArrayList<DivisionModel>
            }
        }
        return models
    }

    /**
     * Countries are rows with type 1, ordered by title, and are delivered the same way as
     * getDivisions.
     */
    fun getCountries() : Promise<ArrayList<DivisionModel>> = Promise(PromiseFunc { callback ->
        dispatch {
            val countries: List<DivisionModel> = divisionDao().getCountries()
            if (countries.isNotEmpty()) {
                postToMainThread {
                    callback.result(countries as ArrayList<DivisionModel>)
                }
            }
        }
    })

    fun addDivision(divisionModel: DivisionModel) {
        divisionDao().insert(divisionModel)
    }

    fun addDivisions(divisionModels: List<DivisionModel>) {
        divisionDao().insertAll(divisionModels)
    }

    companion object {

        /**
         * Volatile so that threads reading outside the lock see the instance written inside it.
         */
        @Volatile private var INSTANCE: Storage? = null

        fun getDatabase(): Storage =
                INSTANCE ?: synchronized(this) {
                    val context: Context = AndroidContext.getContext()
                    // Checked again under the lock so that racing threads build only one database;
                    // a version change without a migration drops and recreates the tables.
                    INSTANCE ?: Room.databaseBuilder(
                            context.applicationContext,
                            Storage::class.java, "base")
                            .fallbackToDestructiveMigration()
                            .build()
                            .also { INSTANCE = it }
                }
    }

}
