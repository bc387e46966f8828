/*
 * Rebuilds `walletAccount` to move the schema from 3 to 4: it creates a replacement table keyed on
 * (tenantCode, accountNumber), with defaults for description, type and isVirtual. It then copies
 * the old rows, drops the old table and renames the new one in its place.
 */
package im.actor.core.modules.wallet.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class WalletStorage_AutoMigration_3_4_Impl extends Migration {
  public WalletStorage_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase _db) {
    _db.execSQL("CREATE TABLE IF NOT EXISTS `_new_walletAccount` (`tenantName` TEXT NOT NULL, `tenantCode` TEXT NOT NULL, `username` TEXT NOT NULL, `accountNumber` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `status` TEXT NOT NULL, `balance` TEXT NOT NULL, `description` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT '', `isVirtual` INTEGER DEFAULT 0, PRIMARY KEY(`tenantCode`, `accountNumber`))");
    // `isVirtual` is not in the copied columns, so every migrated row takes the column default of
    // 0 (not virtual).
    _db.execSQL("INSERT INTO `_new_walletAccount` (`tenantName`,`tenantCode`,`username`,`accountNumber`,`currencyCode`,`status`,`balance`,`description`,`type`) SELECT `tenantName`,`tenantCode`,`username`,`accountNumber`,`currencyCode`,`status`,`balance`,`description`,`type` FROM `walletAccount`");
    _db.execSQL("DROP TABLE `walletAccount`");
    _db.execSQL("ALTER TABLE `_new_walletAccount` RENAME TO `walletAccount`");
  }
}
