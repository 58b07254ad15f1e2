/*
 * Carries out the collect queries on Room's low-level API. Writes go through a reusable insert
 * adapter or a shared delete statement inside a transaction. Reads bind their parameter, run a
 * cursor query and map rows to CollectBean. The constructor prepares both write statements once.
 * Every method checks that it is not inside a suspending transaction, and releases its statement
 * or cursor in a finally block.
 */
package com.rallalio.biaoge.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallalio.biaoge.bean.CollectBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExcelDao_Impl implements ExcelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CollectBean> __insertionAdapterOfCollectBean;

  private final SharedSQLiteStatement __preparedStmtOfUnCollectBiaoGeByXlsxName;

  public ExcelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectBean = new EntityInsertionAdapter<CollectBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uuid of 0 into NULL, so SQLite autoincrement assigns a fresh id;
        // any other uuid replaces the row with that key. Since uuid is the only unique column,
        // saving the same xlsxName twice with uuid 0 adds a second row.
        return "INSERT OR REPLACE INTO `BiaoGe` (`uuid`,`fileName`,`pdfName`,`xlsxName`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBean value) {
        stmt.bindLong(1, value.uuid);
        // Null strings are bound as SQL NULL, which the nullable text columns accept.
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getPdfName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPdfName());
        }
        if (value.getXlsxName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getXlsxName());
        }
      }
    };
    // One compiled delete statement is shared across calls; each use must acquire it and then
    // release it.
    this.__preparedStmtOfUnCollectBiaoGeByXlsxName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from biaoge where xlsxName=?";
        return _query;
      }
    };
  }

  @Override
  public void collectExcel(final CollectBean collectBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectBean.insert(collectBean);
      // Marking success before endTransaction commits the insert; if insert throws, this is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unCollectBiaoGeByXlsxName(final String xlsxName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnCollectBiaoGeByXlsxName.acquire();
    // A null name binds NULL, and xlsxName=NULL is never true in SQL, so nothing is deleted.
    if (xlsxName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, xlsxName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release sits in finally, so the shared statement is returned even when the delete throws.
      __preparedStmtOfUnCollectBiaoGeByXlsxName.release(_stmt);
    }
  }

  @Override
  public List<CollectBean> getCollectList() {
    // The aliases keep the column names that getColumnIndexOrThrow looks up below; a missing
    // column throws instead of reading a wrong index.
    final String _sql = "select `BiaoGe`.`uuid` AS `uuid`, `BiaoGe`.`fileName` AS `fileName`, `BiaoGe`.`pdfName` AS `pdfName`, `BiaoGe`.`xlsxName` AS `xlsxName` from biaoge order by uuid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
      final int _cursorIndexOfXlsxName = CursorUtil.getColumnIndexOrThrow(_cursor, "xlsxName");
      final List<CollectBean> _result = new ArrayList<CollectBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpPdfName;
        _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
        final String _tmpXlsxName;
        _tmpXlsxName = _cursor.getString(_cursorIndexOfXlsxName);
        // uuid is not a constructor argument, so it is set on the bean after construction.
        final CollectBean _item = new CollectBean(_tmpFileName,_tmpPdfName,_tmpXlsxName);
        _item.uuid = _cursor.getLong(_cursorIndexOfUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CollectBean getCollectBeanByXlsxName(final String xlsxName) {
    final String _sql = "select `BiaoGe`.`uuid` AS `uuid`, `BiaoGe`.`fileName` AS `fileName`, `BiaoGe`.`pdfName` AS `pdfName`, `BiaoGe`.`xlsxName` AS `xlsxName` from biaoge where xlsxName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (xlsxName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, xlsxName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
      final int _cursorIndexOfXlsxName = CursorUtil.getColumnIndexOrThrow(_cursor, "xlsxName");
      final CollectBean _result;
      // Only the first matching row is mapped; with no match the method returns null, and with
      // duplicates the rest are ignored in no specified order.
      if(_cursor.moveToFirst()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpPdfName;
        _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
        final String _tmpXlsxName;
        _tmpXlsxName = _cursor.getString(_cursorIndexOfXlsxName);
        _result = new CollectBean(_tmpFileName,_tmpPdfName,_tmpXlsxName);
        _result.uuid = _cursor.getLong(_cursorIndexOfUuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
