/*
 * Persists AccessGroup rows in the access_group table through Room, mapping each object's six
 * integer fields plus a create-time Date that DateConverter turns into a long. The constructor
 * builds one prepared statement adapter each for insert, delete by groupId, update by groupId and
 * table clearing. The public write methods wrap those adapters in a database transaction that
 * commits only when the adapter call returns without throwing. Reads go through queryForAll, which
 * maps every row back into an AccessGroup, and through the two count helpers, which take a query
 * from the caller and return its first integer.
 */
package com.quanetia.android.launcher.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanetia.android.launcher.data.db.converters.DateConverter;
import com.quanetia.android.launcher.domain.model.AccessGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AccessGroupDao_Impl extends AccessGroupDao {
  /**
   * The database whose transactions wrap each write and against which every query in this class
   * runs.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AccessGroup> __insertionAdapterOfAccessGroup;

  /**
   * One converter instance is created here and shared by the insert, update and read paths, so
   * create_time is stored and read with the same mapping.
   */
  private final DateConverter dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<AccessGroup> __deletionAdapterOfAccessGroup;

  private final EntityDeletionOrUpdateAdapter<AccessGroup> __updateAdapterOfAccessGroup;

  /**
   * Shared statement for clearTable; it is acquired and released around each call instead of being
   * compiled anew.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public AccessGroupDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAccessGroup = new EntityInsertionAdapter<AccessGroup>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a constraint is skipped without an error, so
        // insertAndReturnId reports -1 for it instead of throwing.
        return "INSERT OR IGNORE INTO `access_group` (`groupId`,`verify`,`validHoliday`,`tperiod1`,`tperiod2`,`tperiod3`,`create_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessGroup value) {
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getVerify());
        stmt.bindLong(3, value.getValidHoliday());
        stmt.bindLong(4, value.getTperiod1());
        stmt.bindLong(5, value.getTperiod2());
        stmt.bindLong(6, value.getTperiod3());
        // The Date is converted to a Long and then unboxed by bindLong, so a null from the
        // converter would throw NullPointerException here rather than store NULL.
        final Long _tmp = dateConverter.fromDate(value.getCreateTime());
        stmt.bindLong(7, _tmp);
      }
    };
    this.__deletionAdapterOfAccessGroup = new EntityDeletionOrUpdateAdapter<AccessGroup>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on groupId alone; the other fields of the passed object are not
        // compared.
        return "DELETE FROM `access_group` WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessGroup value) {
        stmt.bindLong(1, value.getGroupId());
      }
    };
    this.__updateAdapterOfAccessGroup = new EntityDeletionOrUpdateAdapter<AccessGroup>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement; placeholders 1 to 7
        // set the columns and placeholder 8 selects the row.
        return "UPDATE OR ABORT `access_group` SET `groupId` = ?,`verify` = ?,`validHoliday` = ?,`tperiod1` = ?,`tperiod2` = ?,`tperiod3` = ?,`create_time` = ? WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessGroup value) {
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getVerify());
        stmt.bindLong(3, value.getValidHoliday());
        stmt.bindLong(4, value.getTperiod1());
        stmt.bindLong(5, value.getTperiod2());
        stmt.bindLong(6, value.getTperiod3());
        final Long _tmp = dateConverter.fromDate(value.getCreateTime());
        stmt.bindLong(7, _tmp);
        // The old key is taken from the same object, so for groupId 5 both placeholder 1 and
        // placeholder 8 get 5: the row with groupId 5 is rewritten and its key cannot be changed
        // through this adapter. If no row has that key, nothing changes and no error is raised.
        stmt.bindLong(8, value.getGroupId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  access_group";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AccessGroup obj) {
    // Room check that rejects this blocking call while a suspending transaction is active on the
    // database.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAccessGroup.insertAndReturnId(obj);
      // Marked successful only after the insert returns; if it throws, endTransaction in finally
      // rolls the insert back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends AccessGroup> listObj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows go in through one transaction, so an exception on any element undoes the ones
      // before it; the returned ids keep list order, with -1 for rows that were ignored.
      List<Long> _result = __insertionAdapterOfAccessGroup.insertAndReturnIdsList(listObj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long inserts(final AccessGroup obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAccessGroup.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final AccessGroup obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfAccessGroup.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends AccessGroup> listObj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each object is deleted by its groupId; objects with no matching row are passed over
      // without error.
      __deletionAdapterOfAccessGroup.handleMultiple(listObj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final AccessGroup obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfAccessGroup.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends AccessGroup> listObj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Every element runs the update statement inside this one transaction, so a constraint
      // failure on a later element rolls back the earlier updates too.
      __updateAdapterOfAccessGroup.handleMultiple(listObj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updates(final AccessGroup obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfAccessGroup.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upsert(final AccessGroup obj) {
    // These upsert methods run the inherited upsert inside a transaction, so whatever statements
    // it issues commit together or all roll back if it throws; they do not call
    // assertNotSuspendingTransaction first.
    db.beginTransaction();
    try {
      super.upsert(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends AccessGroup> listObj) {
    db.beginTransaction();
    try {
      super.upsert(listObj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upserts(final AccessGroup obj) {
    db.beginTransaction();
    try {
      super.upserts(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction begins and handed back in
    // finally after the transaction ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<AccessGroup> queryForAll() {
    // select * relies on the column lookups below; getColumnIndexOrThrow throws if the result
    // lacks any of the seven expected columns.
    final String _sql = "select * from access_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "verify");
      final int _cursorIndexOfValidHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "validHoliday");
      final int _cursorIndexOfTperiod1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tperiod1");
      final int _cursorIndexOfTperiod2 = CursorUtil.getColumnIndexOrThrow(_cursor, "tperiod2");
      final int _cursorIndexOfTperiod3 = CursorUtil.getColumnIndexOrThrow(_cursor, "tperiod3");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Sized to the row count up front; an empty table yields an empty list, not null.
      final List<AccessGroup> _result = new ArrayList<AccessGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccessGroup _item;
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpVerify;
        _tmpVerify = _cursor.getInt(_cursorIndexOfVerify);
        final int _tmpValidHoliday;
        _tmpValidHoliday = _cursor.getInt(_cursorIndexOfValidHoliday);
        final int _tmpTperiod1;
        _tmpTperiod1 = _cursor.getInt(_cursorIndexOfTperiod1);
        final int _tmpTperiod2;
        _tmpTperiod2 = _cursor.getInt(_cursorIndexOfTperiod2);
        final int _tmpTperiod3;
        _tmpTperiod3 = _cursor.getInt(_cursorIndexOfTperiod3);
        // The constructor takes only the six integer columns, so create_time is set afterwards
        // through setCreateTime.
        _item = new AccessGroup(_tmpGroupId,_tmpVerify,_tmpValidHoliday,_tmpTperiod1,_tmpTperiod2,_tmpTperiod3);
        final Date _tmpCreateTime;
        final Long _tmp;
        // create_time is read with getLong without an isNull check, then turned back into a Date
        // by the same converter used on write.
        _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmpCreateTime = dateConverter.toDate(_tmp);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the pooled query both happen in finally, so they run even
      // when row mapping throws.
      _statement.release();
    }
  }

  @Override
  protected int countOf(final SupportSQLiteQuery supportSQLiteQuery) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, supportSQLiteQuery, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int countOfs(final SupportSQLiteQuery supportSQLiteQuery) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, supportSQLiteQuery, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Empty because this DAO creates its own DateConverter, so Room need supply no converter
   * instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
