package im.actor.runtime.android.storage.divisionsStorage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import im.actor.runtime.Runtime
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise

/**
 * Country divisions (type 1 countries, then provinces, townships, cities, districts ...) of the
 * COUNTRY_DIVISION collection, in their own database. Lookups with a promise run in the
 * background and resolve on the main thread.
 */
class DivisionsStorage private constructor(context: Context) :
    SQLiteOpenHelper(context, "divisions", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE divisions (id INTEGER PRIMARY KEY, title TEXT NOT NULL, parentId INTEGER, type INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * A division with a stored id replaces it.
     */
    fun addDivisions(divisions: List<DivisionModel>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (d in divisions) {
                val values = ContentValues()
                values.put("id", d.id)
                values.put("title", d.title)
                values.put("parentId", d.parentId)
                values.put("type", d.type)
                db.insertWithOnConflict("divisions", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Divisions of a type under a parent, by title.
     */
    fun getDivisions(parentId: Int, type: Int): Promise<ArrayList<DivisionModel>> =
        async { query("parentId = ? AND type = ?", parentId.toString(), type.toString()) }

    fun getDivisionsByParent(parentId: Int): Promise<ArrayList<DivisionModel>> =
        async { query("parentId = ?", parentId.toString()) }

    /**
     * ids as a form keeps them, e.g. "[12,-,7]": ids 12 and 7 ("-" is an unset level).
     */
    fun getDivisions(ids: String): Promise<ArrayList<DivisionModel>> = async { getDivisionsExport(ids) }

    fun getDivisionsNonPromise(ids: String?): ArrayList<DivisionModel> = getDivisionsExport(ids)

    /**
     * As getDivisions(ids), on the caller's thread; null or blank gives an empty list.
     */
    fun getDivisionsExport(ids: String?): ArrayList<DivisionModel> {
        if (ids.isNullOrBlank()) return ArrayList()
        val list = ids.removeSurrounding("[", "]").split(",").map { it.trim() }.filter { it != "-" && it.isNotEmpty() }
        if (list.isEmpty()) return ArrayList()
        return query("id IN (${list.joinToString(",") { "?" }})", *list.toTypedArray())
    }

    private fun query(where: String, vararg args: String): ArrayList<DivisionModel> {
        val res = ArrayList<DivisionModel>()
        readableDatabase.query("divisions", arrayOf("id", "title", "parentId", "type"), where, args, null, null, "title")
            .use { c ->
                while (c.moveToNext()) {
                    res.add(DivisionModel(c.getInt(0), c.getString(1), if (c.isNull(2)) null else c.getInt(2), c.getInt(3)))
                }
            }
        return res
    }

    private fun <T> async(body: () -> T): Promise<T> = Promise { resolver ->
        Runtime.dispatch {
            try {
                val res = body()
                Runtime.postToMainThread { resolver.result(res) }
            } catch (e: Exception) {
                Runtime.postToMainThread { resolver.error(e) }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: DivisionsStorage? = null

        val database: DivisionsStorage
            get() = instance ?: synchronized(this) {
                instance ?: DivisionsStorage(AndroidContext.getContext()).also { instance = it }
            }

        @JvmName("requireDatabase")
        fun getDatabase(): DivisionsStorage = database
    }
}
