/*
 * Pages the rows of a caller-supplied query with LIMIT and OFFSET, running each load on Room's
 * query executor and turning each row into an item through map. At construction it registers a
 * weak invalidation observer on the messages table, and a write there invalidates this source so
 * Paging builds a new one. Keys are row offsets: load treats the key as the start of refresh and
 * append pages and as the end of prepend pages, and getRefreshKey centres the next first load on
 * the anchor.
 */
package im.actor.core.modules.chats.storage

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Limit/offset paging over one query of the messages table (what room-paging's
 * LimitOffsetPagingSource does); any write to the table invalidates it, so the list reloads.
 */
class QueryPagingSource<T : Any>(
    private val db: RoomDatabase,
    private val sql: String,
    private val args: Array<Any?>,
    private val map: (Cursor) -> T
) : PagingSource<Int, T>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf("messages")) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
    }

    /**
     * Example: anchor 50, first page itemsBefore 0 and initialLoadSize 60 give key 20, and the key
     * never goes below 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, (state.pages.firstOrNull()?.itemsBefore ?: 0) + it - state.config.initialLoadSize / 2) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            val key = params.key ?: 0
            // A prepend ends where the page after it starts.
            val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
            // Example: a prepend from key 10 with loadSize 30 gets limit 10 and offset 0, which
            // reads rows 0 to 9.
            val offset = if (params is LoadParams.Prepend) key - limit else key
            val items = ArrayList<T>()
            db.query(SimpleSQLiteQuery("$sql LIMIT ? OFFSET ?", arrayOf(*args, limit, offset))).use { c ->
                while (c.moveToNext()) items.add(map(c))
            }
            // A page at offset 0 has no earlier key, and a page shorter than its limit has reached
            // the end, so it has no next key.
            LoadResult.Page(
                items,
                if (offset == 0) null else offset,
                if (items.size < limit) null else offset + items.size,
                itemsBefore = offset
            )
        }
}
