/*
 * Declares the Room database that holds the shop module's four tables and hands out one
 * process-wide instance; delete clears one shop's rows from each table through the four DAOs.
 */
package im.actor.core.modules.shop.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of every shop's categories, shop info, products and tags, keyed by peer id.
 */
@Database(entities = [CategoryModel::class, ShopInfoModel::class, ProductModel::class, TagModel::class], version = 1, exportSchema = false)
abstract class ShopStorage : RoomDatabase() {
    abstract fun categoryDao(): CategoryDao
    abstract fun shopInfoDao(): ShopInfoDao
    abstract fun productDao(): ProductDao
    abstract fun tagDao(): TagDao

    /** Removes every row of one shop. */
    fun delete(peerId: Int) {
        categoryDao().deleteByPeer(peerId)
        shopInfoDao().deleteByPeer(peerId)
        productDao().deleteByPeer(peerId)
        tagDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: ShopStorage? = null

        /**
         * Double-checked lazy creation: once the database is built, the volatile read skips the
         * lock, and the second null check inside synchronized stops two threads from each building
         * one. With fallbackToDestructiveMigration, a version change that has no migration drops
         * and recreates the tables instead of failing.
         */
        fun getDatabase(): ShopStorage {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ShopStorage::class.java,
                    "shop"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
