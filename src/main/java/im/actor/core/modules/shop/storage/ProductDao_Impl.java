/*
 * Stores ProductModel rows in the Room table products and reads them back, either once through
 * Kotlin coroutines or continuously through LiveData. Writes go through one insertion adapter that
 * binds all eighteen columns in a fixed order, and through two reusable delete statements, each
 * run in its own transaction. Every read maps cursor rows to ProductModel in the same way, column
 * by column. The one-shot suspend reads release their query as soon as they finish. The LiveData
 * reads keep their bound query and re-run it whenever the invalidation tracker reports a change to
 * products. Tags, discount, images and sort keys are stored as strings through ShopTypeConverters,
 * so each write conversion has to stay matched with its read conversion.
 */
package im.actor.core.modules.shop.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import im.actor.core.modules.shop.entity.BannerImage;
import im.actor.core.modules.shop.entity.Discount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * The class holds no mutable state of its own. Its three statement helpers are created once per
 * instance and then shared by every caller. When two calls overlap, SharedSQLiteStatement hands
 * the cached compiled statement to only one of them and gives the other a fresh one.
 */
public final class ProductDao_Impl implements ProductDao {
    /**
     * Every read and write runs against this database. It also supplies the invalidation tracker
     * that drives the LiveData queries.
     */
    private final RoomDatabase __db;
    /**
     * Turns one ProductModel into one execution of the 18-placeholder insert. Only insertOrUpdate
     * uses it, and it reuses it for each element of the list.
     */
    private final EntityInsertionAdapter<ProductModel> __insertionAdapterOfProductModel;
    /**
     * Removes all rows of one peer. Each acquire() must be matched by a release() so the compiled
     * statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;
    /**
     * Removes the row or rows that match both a peer and a random id. It follows the same
     * acquire/release pairing as the statement above.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Only the helper objects are created here. No SQL is compiled until a statement is first
     * acquired, and that is when createQuery is consulted.
     */
    public ProductDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProductModel = new EntityInsertionAdapter<ProductModel>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row that collides on a uniqueness constraint replace
                // the existing row instead of failing, which turns the insert into an upsert. The
                // column list fixes placeholder positions 1 to 18, and bind must follow that order
                // exactly.
                return "INSERT OR REPLACE INTO `products` (`peerId`,`randomId`,`categoryId`,`name`,`desc`,`isVisible`,`isInShowcase`,`tags`,`price`,`discount`,`weight`,`timeToReady`,`stockQty`,`soldCount`,`images`,`avatarId`,`sortKeys`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ProductModel value) {
                // Placeholder indexes start at 1 and follow the column list: 1 peerId, 2 randomId,
                // 3 categoryId, 4 name, and so on up to 18 pending. If two indexes whose columns
                // share a type were swapped, values would land in the wrong columns without any
                // error.
                statement.bindLong(1, value.getPeerId());
                statement.bindLong(2, value.getRandomId());
                statement.bindLong(3, value.getCategoryId());
                // Name is bound with no null check, unlike desc. This path therefore relies on
                // getName() returning a value.
                statement.bindString(4, value.getName());
                // Every index is bound on every call, either to a value or to NULL. The same
                // compiled statement is reused for each model in a batch, and an index that was
                // skipped would keep the previous product's value.
                if (value.getDesc() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDesc());
                }
                // Booleans are stored as the integers 1 and 0. The readers below treat any nonzero
                // integer as true.
                statement.bindLong(6, value.isVisible() ? 1L : 0L);
                statement.bindLong(7, value.isInShowcase() ? 1L : 0L);
                // The tag list becomes one string through the shared converter. A null result is
                // stored as NULL, and readers convert the column text (or null) back with
                // tagsStringToArray.
                String tmp = ShopTypeConverters.INSTANCE.tagsArrayToString(value.getTags());
                if (tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, tmp);
                }
                statement.bindLong(9, value.getPrice());
                // The discount is stored as converter text or NULL. Readers turn it back with
                // discountStringToModel, so the two conversions must agree on the format.
                String tmp2 = ShopTypeConverters.INSTANCE.discountModelToString(value.getDiscount());
                if (tmp2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, tmp2);
                }
                // Weight is a nullable Long stored exactly as a 64-bit integer, with NULL when
                // absent.
                if (value.getWeight() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getWeight().longValue());
                }
                // The Integer is widened to long for binding, and readers narrow it again with
                // getInt. For example, 90 is stored as 90L and read back as 90, so stored values
                // stay within int range.
                if (value.getTimeToReady() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, (long) value.getTimeToReady().intValue());
                }
                // Stock quantity follows the same nullable Integer rule as timeToReady: NULL when
                // absent, otherwise the int widened to long.
                if (value.getStockQty() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, (long) value.getStockQty().intValue());
                }
                // Sold count is stored in the same way. It is also the sort key of
                // getTopSellingProductsLive, where NULL counts order after every real number.
                if (value.getSoldCount() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, (long) value.getSoldCount().intValue());
                }
                // Images are stored as converter text or NULL and restored by
                // bannerImagesStringToArray when read.
                String tmp3 = ShopTypeConverters.INSTANCE.bannerImagesArrayToString(value.getImages());
                if (tmp3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, tmp3);
                }
                // The avatar id is a nullable Long, bound exactly or as NULL.
                if (value.getAvatarId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.getAvatarId().longValue());
                }
                // Every reader requires sortKeysStringToModel to return a non-null map for
                // whatever text, or NULL, is stored here. If it returns null, the reader throws
                // IllegalStateException.
                String tmp4 = ShopTypeConverters.INSTANCE.sortKeysToString(value.getSortKeys());
                if (tmp4 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, tmp4);
                }
                // Pending is stored as 1 or 0, and readers restore any nonzero value as true.
                statement.bindLong(18, value.getPending() ? 1L : 0L);
            }
        };
        // Matches on both peerId and randomId. If no row matches, nothing happens.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from products where peerId = ? and randomId = ?";
            }
        };
        // Matches on peerId alone, so every category of that peer is cleared by one statement.
        this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from products where peerId = ?";
            }
        };
    }

    /**
     * The empty list means the database builder does not need to supply any converter instances.
     * ShopTypeConverters is reached directly through its INSTANCE object.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertOrUpdate(List<ProductModel> products) {
        // Room's guard fails fast if this blocking write is reached from inside a suspending
        // transaction held by a coroutine.
        this.__db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. Either every product is stored, or, if any
        // bind or insert throws, endTransaction runs without setTransactionSuccessful and rolls
        // back every row. Observers are notified once, after the commit. An empty list commits no
        // changes.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfProductModel.insert(products);
            // Marking success is the last step inside try, so any exception before it leads to a
            // rollback.
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction always runs. It commits or rolls back, and outside nested
            // transactions it prompts the invalidation tracker to refresh the LiveData queries.
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the product that matches the pair. The row count returned by executeUpdateDelete is
     * discarded, so a caller cannot tell whether a row existed.
     */
    @Override
    public void delete(int peerId, long randomId) {
        this.__db.assertNotSuspendingTransaction();
        // acquire() hands back the cached compiled statement when it is free and compiles a new
        // one when it is in use. The outer finally returns it even if the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        // The peer id is widened to long. The two placeholders are bound in the order they appear
        // in the WHERE clause: peerId first, then randomId.
        _stmt.bindLong(1, (long) peerId);
        _stmt.bindLong(2, randomId);
        try {
            // Even a single statement runs inside a transaction, so that endTransaction notifies
            // the invalidation tracker and the live queries below re-run.
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Clears every product of one peer in a single commit. For example, if peer 7 has 12 products
     * spread over three categories, all 12 are removed. Observers of other peers also re-run their
     * queries, because change tracking covers the whole table.
     */
    @Override
    public void deleteByPeer(int peerId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPeer.acquire();
        // The only placeholder is the peer id, widened from int to long.
        _stmt.bindLong(1, (long) peerId);
        try {
            // The transaction and release order match delete(): commit or roll back first, then
            // return the statement in the outer finally.
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteByPeer.release(_stmt);
        }
    }

    /**
     * The Object return value and the trailing Continuation are the Java form of a Kotlin suspend
     * function. The value is either the loaded model (or null) or the coroutine suspension marker.
     */
    @Override
    public Object getProduct(int peerId, long randomId, Continuation<? super ProductModel> continuation) {
        // The arguments are bound now, on the caller's thread. The query comes from Room's pool,
        // and the finally inside call returns it exactly once after the single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from products where peerId = ? and randomId = ?", 2);
        _statement.bindLong(1, (long) peerId);
        _statement.bindLong(2, randomId);
        // The read runs without a surrounding transaction. The cancellation signal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<ProductModel>() {
            @Override
            public ProductModel call() throws Exception {
                ProductModel _result;
                // The cursor is read directly, without first being copied into memory. No extra
                // cancellation signal is passed at this level.
                Cursor _cursor = DBUtil.query(ProductDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are resolved by name once, before any row is read. A missing
                    // column, for example after a schema change, throws IllegalArgumentException
                    // before any mapping starts.
                    int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
                    int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
                    int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
                    int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
                    int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // Only the first row is used. Extra matching rows are ignored, and an empty
                    // result makes the method return null instead of throwing.
                    if (_cursor.moveToFirst()) {
                        int _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        long _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        // isNull is checked first because Cursor leaves a getter's result for NULL
                        // to the implementation, and the model needs a real null for an optional
                        // field.
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                        boolean _tmpIsInShowcase = _cursor.getInt(_cursorIndexOfIsInShowcase) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        // The tag text, or null, goes to the converter, and the converter decides
                        // what an absent value becomes.
                        ArrayList<Long> _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
                        long _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount);
                        // Absent discount text is passed to the converter as null. The converter's
                        // result becomes the model's discount unchanged.
                        Discount _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp2);
                        // Nullable numbers are boxed only when present, so a stored 0 and a stored
                        // NULL stay distinct.
                        Long _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWeight));
                        Integer _tmpTimeToReady = _cursor.isNull(_cursorIndexOfTimeToReady) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeToReady));
                        Integer _tmpStockQty = _cursor.isNull(_cursorIndexOfStockQty) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStockQty));
                        Integer _tmpSoldCount = _cursor.isNull(_cursorIndexOfSoldCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSoldCount));
                        String _tmp3 = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
                        ArrayList<BannerImage> _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp3);
                        Long _tmpAvatarId = _cursor.isNull(_cursorIndexOfAvatarId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAvatarId));
                        String _tmp4 = _cursor.isNull(_cursorIndexOfSortKeys) ? null : _cursor.getString(_cursorIndexOfSortKeys);
                        HashMap<Long, Long> _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp4);
                        // A null sort-key map aborts the whole read with IllegalStateException.
                        // The exception reaches the awaiting coroutine, and the finally below
                        // still frees the cursor and the statement.
                        if (_tmpSortKeys == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.HashMap<java.lang.Long, java.lang.Long>', but it was NULL.");
                        }
                        boolean _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
                        // Constructor arguments follow the column order of the table. A new column
                        // needs matching changes in createQuery, bind, the index lookups and this
                        // call.
                        _result = new ProductModel(_tmpPeerId, _tmpRandomId, _tmpCategoryId, _tmpName, _tmpDesc, _tmpIsVisible, _tmpIsInShowcase, _tmpTags, _tmpPrice, _tmpDiscount, _tmpWeight, _tmpTimeToReady, _tmpStockQty, _tmpSoldCount, _tmpImages, _tmpAvatarId, _tmpSortKeys, _tmpPending);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally frees both even
                    // when mapping throws. Once released, this statement must not be reused, so
                    // each call acquires its own.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns one LiveData per call, bound to this peer and random id. It emits the current row,
     * or null once the product no longer exists, for example after delete().
     */
    @Override
    public LiveData<ProductModel> getProductLive(int peerId, long randomId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from products where peerId = ? and randomId = ?", 2);
        _statement.bindLong(1, (long) peerId);
        _statement.bindLong(2, randomId);
        // Observes the whole products table, so a write for any peer triggers a re-query. Nothing
        // is queried until the LiveData has an active observer.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<ProductModel>() {
            @Override
            public ProductModel call() throws Exception {
                ProductModel _result;
                // call runs again on Room's query executor each time the tracker reports a change.
                // It reuses the same bound _statement, which is why the statement is not released
                // here.
                Cursor _cursor = DBUtil.query(ProductDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
                    int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
                    int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
                    int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
                    int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // As in getProduct, only the first row counts, and an empty result emits null.
                    if (_cursor.moveToFirst()) {
                        int _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        long _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                        boolean _tmpIsInShowcase = _cursor.getInt(_cursorIndexOfIsInShowcase) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        ArrayList<Long> _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
                        long _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount);
                        Discount _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp2);
                        Long _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWeight));
                        Integer _tmpTimeToReady = _cursor.isNull(_cursorIndexOfTimeToReady) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeToReady));
                        Integer _tmpStockQty = _cursor.isNull(_cursorIndexOfStockQty) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStockQty));
                        Integer _tmpSoldCount = _cursor.isNull(_cursorIndexOfSoldCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSoldCount));
                        String _tmp3 = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
                        ArrayList<BannerImage> _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp3);
                        Long _tmpAvatarId = _cursor.isNull(_cursorIndexOfAvatarId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAvatarId));
                        String _tmp4 = _cursor.isNull(_cursorIndexOfSortKeys) ? null : _cursor.getString(_cursorIndexOfSortKeys);
                        HashMap<Long, Long> _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp4);
                        // A bad sort-key value makes this run throw inside the LiveData's
                        // background refresh instead of emitting a value.
                        if (_tmpSortKeys == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.HashMap<java.lang.Long, java.lang.Long>', but it was NULL.");
                        }
                        boolean _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
                        _result = new ProductModel(_tmpPeerId, _tmpRandomId, _tmpCategoryId, _tmpName, _tmpDesc, _tmpIsVisible, _tmpIsInShowcase, _tmpTags, _tmpPrice, _tmpDiscount, _tmpWeight, _tmpTimeToReady, _tmpStockQty, _tmpSoldCount, _tmpImages, _tmpAvatarId, _tmpSortKeys, _tmpPending);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run, so the statement stays bound for
                    // the next refresh.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when this callable is garbage-collected.
                // The LiveData may call it again at any time while it lives, so when the release
                // happens depends on the collector.
                _statement.release();
            }
        });
    }

    /**
     * Both peerId and categoryId must match. Without an ORDER BY, the row order is whatever SQLite
     * returns. No matches give an empty list, not null.
     */
    @Override
    public Object getCategoryProducts(int peerId, long categoryId, Continuation<? super List<ProductModel>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from products where peerId = ? and categoryId =?", 2);
        _statement.bindLong(1, (long) peerId);
        _statement.bindLong(2, categoryId);
        // Runs once off the caller's thread, like getProduct, and resumes the coroutine with the
        // finished list.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<ProductModel>>() {
            @Override
            public List<ProductModel> call() throws Exception {
                Cursor _cursor = DBUtil.query(ProductDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
                    int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
                    int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
                    int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
                    int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // The list is presized to the row count. getCount makes the cursor count the
                    // whole result before the loop starts.
                    List<ProductModel> _result = new ArrayList<>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once and ends after the last.
                    while (_cursor.moveToNext()) {
                        int _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        long _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                        boolean _tmpIsInShowcase = _cursor.getInt(_cursorIndexOfIsInShowcase) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        ArrayList<Long> _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
                        long _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount);
                        Discount _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp2);
                        Long _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWeight));
                        Integer _tmpTimeToReady = _cursor.isNull(_cursorIndexOfTimeToReady) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeToReady));
                        Integer _tmpStockQty = _cursor.isNull(_cursorIndexOfStockQty) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStockQty));
                        Integer _tmpSoldCount = _cursor.isNull(_cursorIndexOfSoldCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSoldCount));
                        String _tmp3 = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
                        ArrayList<BannerImage> _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp3);
                        Long _tmpAvatarId = _cursor.isNull(_cursorIndexOfAvatarId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAvatarId));
                        String _tmp4 = _cursor.isNull(_cursorIndexOfSortKeys) ? null : _cursor.getString(_cursorIndexOfSortKeys);
                        HashMap<Long, Long> _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp4);
                        // One row with a bad sort-key value fails the whole list, not only that
                        // row.
                        if (_tmpSortKeys == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.HashMap<java.lang.Long, java.lang.Long>', but it was NULL.");
                        }
                        boolean _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
                        _result.add(new ProductModel(_tmpPeerId, _tmpRandomId, _tmpCategoryId, _tmpName, _tmpDesc, _tmpIsVisible, _tmpIsInShowcase, _tmpTags, _tmpPrice, _tmpDiscount, _tmpWeight, _tmpTimeToReady, _tmpStockQty, _tmpSoldCount, _tmpImages, _tmpAvatarId, _tmpSortKeys, _tmpPending));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement goes back to the pool after this single run and must not be
                    // used again.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The LiveData form of getCategoryProducts. Each refresh emits the full list again, including
     * after changes in other categories or peers that leave this list unchanged.
     */
    @Override
    public LiveData<List<ProductModel>> getCategoryProductsLive(int peerId, long categoryId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from products where peerId = ? and categoryId =?", 2);
        _statement.bindLong(1, (long) peerId);
        _statement.bindLong(2, categoryId);
        // The observed table is products, not a per-category filter. That is why unrelated writes
        // still cause a re-query.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<ProductModel>>() {
            @Override
            public List<ProductModel> call() throws Exception {
                Cursor _cursor = DBUtil.query(ProductDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
                    int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
                    int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
                    int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
                    int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // Each refresh builds a new list, so consumers receive a fresh instance on
                    // every emission.
                    List<ProductModel> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        long _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                        boolean _tmpIsInShowcase = _cursor.getInt(_cursorIndexOfIsInShowcase) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        ArrayList<Long> _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
                        long _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount);
                        Discount _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp2);
                        Long _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWeight));
                        Integer _tmpTimeToReady = _cursor.isNull(_cursorIndexOfTimeToReady) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeToReady));
                        Integer _tmpStockQty = _cursor.isNull(_cursorIndexOfStockQty) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStockQty));
                        Integer _tmpSoldCount = _cursor.isNull(_cursorIndexOfSoldCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSoldCount));
                        String _tmp3 = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
                        ArrayList<BannerImage> _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp3);
                        Long _tmpAvatarId = _cursor.isNull(_cursorIndexOfAvatarId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAvatarId));
                        String _tmp4 = _cursor.isNull(_cursorIndexOfSortKeys) ? null : _cursor.getString(_cursorIndexOfSortKeys);
                        HashMap<Long, Long> _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp4);
                        if (_tmpSortKeys == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.HashMap<java.lang.Long, java.lang.Long>', but it was NULL.");
                        }
                        boolean _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
                        _result.add(new ProductModel(_tmpPeerId, _tmpRandomId, _tmpCategoryId, _tmpName, _tmpDesc, _tmpIsVisible, _tmpIsInShowcase, _tmpTags, _tmpPrice, _tmpDiscount, _tmpWeight, _tmpTimeToReady, _tmpStockQty, _tmpSoldCount, _tmpImages, _tmpAvatarId, _tmpSortKeys, _tmpPending));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The bound statement lives as long as this
                    // callable.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Release is deferred to finalization for the same reason as in getProductLive.
                _statement.release();
            }
        });
    }

    /**
     * Emits every product of one peer in no particular order, and an empty list when the peer has
     * none.
     */
    @Override
    public LiveData<List<ProductModel>> getProductsLive(int peerId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from products where peerId = ?", 1);
        _statement.bindLong(1, (long) peerId);
        // Re-runs on any write to products, including the inserts and deletes above made for other
        // peers.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<ProductModel>>() {
            @Override
            public List<ProductModel> call() throws Exception {
                Cursor _cursor = DBUtil.query(ProductDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
                    int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
                    int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
                    int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
                    int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // The capacity equals the number of rows found for this peer on this refresh.
                    List<ProductModel> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        long _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                        boolean _tmpIsInShowcase = _cursor.getInt(_cursorIndexOfIsInShowcase) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        ArrayList<Long> _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
                        long _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount);
                        Discount _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp2);
                        Long _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWeight));
                        Integer _tmpTimeToReady = _cursor.isNull(_cursorIndexOfTimeToReady) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeToReady));
                        Integer _tmpStockQty = _cursor.isNull(_cursorIndexOfStockQty) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStockQty));
                        Integer _tmpSoldCount = _cursor.isNull(_cursorIndexOfSoldCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSoldCount));
                        String _tmp3 = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
                        ArrayList<BannerImage> _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp3);
                        Long _tmpAvatarId = _cursor.isNull(_cursorIndexOfAvatarId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAvatarId));
                        String _tmp4 = _cursor.isNull(_cursorIndexOfSortKeys) ? null : _cursor.getString(_cursorIndexOfSortKeys);
                        HashMap<Long, Long> _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp4);
                        // A single bad sort-key value on any row aborts this refresh instead of
                        // producing a partial list.
                        if (_tmpSortKeys == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.HashMap<java.lang.Long, java.lang.Long>', but it was NULL.");
                        }
                        boolean _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
                        _result.add(new ProductModel(_tmpPeerId, _tmpRandomId, _tmpCategoryId, _tmpName, _tmpDesc, _tmpIsVisible, _tmpIsInShowcase, _tmpTags, _tmpPrice, _tmpDiscount, _tmpWeight, _tmpTimeToReady, _tmpStockQty, _tmpSoldCount, _tmpImages, _tmpAvatarId, _tmpSortKeys, _tmpPending));
                    }
                    return _result;
                } finally {
                    // The cursor is closed on both success and failure, and the statement stays
                    // bound for the next refresh.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is returned to Room's pool only once this callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * The one-shot suspend counterpart of getProductsLive. It returns a snapshot of the peer's
     * products and does not watch for later changes.
     */
    @Override
    public Object getProducts(int peerId, Continuation<? super List<ProductModel>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from products where peerId = ?", 1);
        _statement.bindLong(1, (long) peerId);
        // Runs outside a transaction and can be cancelled through the signal, as in
        // getCategoryProducts.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<ProductModel>>() {
            @Override
            public List<ProductModel> call() throws Exception {
                Cursor _cursor = DBUtil.query(ProductDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
                    int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
                    int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
                    int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
                    int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // The result is presized from the cursor count, which holds every row of this
                    // peer.
                    List<ProductModel> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        long _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                        boolean _tmpIsInShowcase = _cursor.getInt(_cursorIndexOfIsInShowcase) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        ArrayList<Long> _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
                        long _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount);
                        Discount _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp2);
                        Long _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWeight));
                        Integer _tmpTimeToReady = _cursor.isNull(_cursorIndexOfTimeToReady) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeToReady));
                        Integer _tmpStockQty = _cursor.isNull(_cursorIndexOfStockQty) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStockQty));
                        Integer _tmpSoldCount = _cursor.isNull(_cursorIndexOfSoldCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSoldCount));
                        String _tmp3 = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
                        ArrayList<BannerImage> _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp3);
                        Long _tmpAvatarId = _cursor.isNull(_cursorIndexOfAvatarId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAvatarId));
                        String _tmp4 = _cursor.isNull(_cursorIndexOfSortKeys) ? null : _cursor.getString(_cursorIndexOfSortKeys);
                        HashMap<Long, Long> _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp4);
                        // The same non-null sort-key rule applies, and an exception here reaches
                        // the awaiting coroutine.
                        if (_tmpSortKeys == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.HashMap<java.lang.Long, java.lang.Long>', but it was NULL.");
                        }
                        boolean _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
                        _result.add(new ProductModel(_tmpPeerId, _tmpRandomId, _tmpCategoryId, _tmpName, _tmpDesc, _tmpIsVisible, _tmpIsInShowcase, _tmpTags, _tmpPrice, _tmpDiscount, _tmpWeight, _tmpTimeToReady, _tmpStockQty, _tmpSoldCount, _tmpImages, _tmpAvatarId, _tmpSortKeys, _tmpPending));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing in finally returns the statement to the pool even after a mapping
                    // failure.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns at most limit products of one peer, highest soldCount first. For example, with limit
     * 3 and sold counts 5, NULL, 9 and 2, it emits the rows with 9, 5 and 2.
     */
    @Override
    public LiveData<List<ProductModel>> getTopSellingProductsLive(int peerId, int limit) {
        // In a descending SQLite sort, NULL sold counts come after every number, and rows with
        // equal counts have no fixed order. A limit of 0 yields no rows, and a negative limit
        // removes the bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from products where peerId = ? order by soldCount desc limit ?", 2);
        _statement.bindLong(1, (long) peerId);
        // The limit is widened to long and bound as the second placeholder, after peerId.
        _statement.bindLong(2, (long) limit);
        // Only writes to products trigger a refresh. Each refresh recomputes the ranking from the
        // current counts.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<ProductModel>>() {
            @Override
            public List<ProductModel> call() throws Exception {
                Cursor _cursor = DBUtil.query(ProductDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
                    int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
                    int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
                    int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
                    int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // The list holds at most limit entries and keeps the cursor's sorted order,
                    // because rows are appended in the order they are read.
                    List<ProductModel> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        long _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        boolean _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0;
                        boolean _tmpIsInShowcase = _cursor.getInt(_cursorIndexOfIsInShowcase) != 0;
                        String _tmp = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        ArrayList<Long> _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
                        long _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
                        String _tmp2 = _cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount);
                        Discount _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp2);
                        Long _tmpWeight = _cursor.isNull(_cursorIndexOfWeight) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfWeight));
                        Integer _tmpTimeToReady = _cursor.isNull(_cursorIndexOfTimeToReady) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTimeToReady));
                        Integer _tmpStockQty = _cursor.isNull(_cursorIndexOfStockQty) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStockQty));
                        Integer _tmpSoldCount = _cursor.isNull(_cursorIndexOfSoldCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSoldCount));
                        String _tmp3 = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
                        ArrayList<BannerImage> _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp3);
                        Long _tmpAvatarId = _cursor.isNull(_cursorIndexOfAvatarId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAvatarId));
                        String _tmp4 = _cursor.isNull(_cursorIndexOfSortKeys) ? null : _cursor.getString(_cursorIndexOfSortKeys);
                        HashMap<Long, Long> _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp4);
                        // One row without a usable sort-key map fails the whole ranking for this
                        // refresh.
                        if (_tmpSortKeys == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.HashMap<java.lang.Long, java.lang.Long>', but it was NULL.");
                        }
                        boolean _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
                        _result.add(new ProductModel(_tmpPeerId, _tmpRandomId, _tmpCategoryId, _tmpName, _tmpDesc, _tmpIsVisible, _tmpIsInShowcase, _tmpTags, _tmpPrice, _tmpDiscount, _tmpWeight, _tmpTimeToReady, _tmpStockQty, _tmpSoldCount, _tmpImages, _tmpAvatarId, _tmpSortKeys, _tmpPending));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The ordered, limited statement
                    // stays bound for later refreshes.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement returns to Room's pool when the garbage collector finalizes this
                // callable, not when observers detach.
                _statement.release();
            }
        });
    }
}
