/*
 * Opens one shared Room database file named "brand_config" for the whole process and hands out its
 * DAO.
 */
package im.actor.core.modules.config.storage;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import im.actor.runtime.android.AndroidContext;

/**
 * Room database of the brand configuration ("brand_config").
 */
public abstract class BrandConfigStorage extends RoomDatabase {

    private static volatile BrandConfigStorage instance;

    public static BrandConfigStorage getDatabase() {
        // Double-checked locking on the volatile field builds the database once even when several
        // threads ask first at the same time; later calls skip the lock.
        if (instance == null) {
            synchronized (BrandConfigStorage.class) {
                if (instance == null) {
                    // The application context keeps the database from holding on to a screen;
                    // main-thread queries are allowed so BrandConfigModule.getBrandConfig can read
                    // synchronously; a version change without a migration drops the stored row
                    // instead of failing.
                    instance = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            BrandConfigStorage.class, "brand_config").allowMainThreadQueries().fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    public abstract BrandConfigDao brandConfigDao();
}
