/*
 * Connects the database to SQLite through Room. The open-helper callback creates, validates, opens
 * and drops the single BiaoGe table. The create, open and drop hooks pass the event on to any
 * registered callbacks after doing their own work. The invalidation tracker watches that table,
 * and the DAO is created on first use and then cached.
 */
package com.rallalio.biaoge.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExcelDatabase_Impl extends ExcelDatabase {
  // volatile makes the unlocked read in getExcelDao see a fully built DAO created on another
  // thread.
  private volatile ExcelDao _excelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BiaoGe` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `pdfName` TEXT, `xlsxName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table stores the schema identity hash, which Room compares on open with the
        // hash given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c17c4a9a4812dedbd894b761950c41db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table is dropped, then the registered callbacks are
        // told.
        _db.execSQL("DROP TABLE IF EXISTS `BiaoGe`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before the registered
        // callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBiaoGe = new HashMap<String, TableInfo.Column>(4);
        // Expected shape: uuid is a non-null INTEGER at primary-key position 1, the three text
        // columns are nullable and not part of the key, and there are no foreign keys or indices.
        _columnsBiaoGe.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiaoGe.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiaoGe.put("pdfName", new TableInfo.Column("pdfName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiaoGe.put("xlsxName", new TableInfo.Column("xlsxName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiaoGe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiaoGe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiaoGe = new TableInfo("BiaoGe", _columnsBiaoGe, _foreignKeysBiaoGe, _indicesBiaoGe);
        final TableInfo _existingBiaoGe = TableInfo.read(_db, "BiaoGe");
        // Any difference from the table read from disk fails validation, and the message carries
        // both descriptions.
        if (! _infoBiaoGe.equals(_existingBiaoGe)) {
          return new RoomOpenHelper.ValidationResult(false, "BiaoGe(com.rallalio.biaoge.bean.CollectBean).\n"
                  + " Expected:\n" + _infoBiaoGe + "\n"
                  + " Found:\n" + _existingBiaoGe);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c17c4a9a4812dedbd894b761950c41db", "8fbf400d348771950085bc25c60f5bae");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only BiaoGe is watched; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BiaoGe");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; endTransaction, the checkpoint and VACUUM sit in
      // finally, so they run even if the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BiaoGe`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes logged changes back into the main database file before
      // compacting.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExcelDao getExcelDao() {
    // This path skips the lock; the second check inside the lock stops two threads from each
    // creating a DAO.
    if (_excelDao != null) {
      return _excelDao;
    } else {
      synchronized(this) {
        if(_excelDao == null) {
          _excelDao = new ExcelDao_Impl(this);
        }
        return _excelDao;
      }
    }
  }
}
