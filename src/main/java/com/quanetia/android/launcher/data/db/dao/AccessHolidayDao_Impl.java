/*
 * Persists AccessHoliday rows in the access_holiday table through Room: an integer uid key,
 * holiday name, start and end date strings that may be null, an integer timeZone and a create-time
 * Date that DateConverter stores as a long. The constructor prepares one adapter each for insert,
 * delete by uid, update by uid and clearing the table. Every write method runs its adapter inside
 * a transaction that commits only when the call returns normally. queryForAll maps rows back into
 * AccessHoliday objects, keeping a NULL string column as null, and the count helpers read the
 * first integer of a caller-supplied query.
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
import com.quanetia.android.launcher.domain.model.AccessHoliday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AccessHolidayDao_Impl extends AccessHolidayDao {
  /**
   * Database that supplies the transactions and runs every query in this class.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AccessHoliday> __insertionAdapterOfAccessHoliday;

  /**
   * Shared by insert, update and read, so create_time uses one mapping in both directions.
   */
  private final DateConverter dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<AccessHoliday> __deletionAdapterOfAccessHoliday;

  private final EntityDeletionOrUpdateAdapter<AccessHoliday> __updateAdapterOfAccessHoliday;

  /**
   * Prepared delete-all statement, acquired and released on each clearTable call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public AccessHolidayDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAccessHoliday = new EntityInsertionAdapter<AccessHoliday>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a conflicting row silently; insertAndReturnId then yields -1 for it
        // rather than throwing.
        return "INSERT OR IGNORE INTO `access_holiday` (`uid`,`holidayName`,`startDate`,`endDate`,`timeZone`,`create_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessHoliday value) {
        stmt.bindLong(1, value.getUid());
        // Each string is null-checked because bindString does not accept null; a null name becomes
        // a SQL NULL, not an empty string.
        if (value.getHolidayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHolidayName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndDate());
        }
        // timeZone is bound as a plain integer with no range check here.
        stmt.bindLong(5, value.getTimeZone());
        final Long _tmp = dateConverter.fromDate(value.getCreateTime());
        // The converter's Long is unboxed by bindLong, so a null result would throw
        // NullPointerException instead of storing NULL.
        stmt.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfAccessHoliday = new EntityDeletionOrUpdateAdapter<AccessHoliday>(__db) {
      @Override
      public String createQuery() {
        // Only uid is matched; the name, dates and other fields of the object play no part in the
        // delete.
        return "DELETE FROM `access_holiday` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessHoliday value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfAccessHoliday = new EntityDeletionOrUpdateAdapter<AccessHoliday>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception that undoes this statement;
        // placeholders 1 to 6 set the columns and placeholder 7 selects the row.
        return "UPDATE OR ABORT `access_holiday` SET `uid` = ?,`holidayName` = ?,`startDate` = ?,`endDate` = ?,`timeZone` = ?,`create_time` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessHoliday value) {
        stmt.bindLong(1, value.getUid());
        if (value.getHolidayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHolidayName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndDate());
        }
        stmt.bindLong(5, value.getTimeZone());
        final Long _tmp = dateConverter.fromDate(value.getCreateTime());
        stmt.bindLong(6, _tmp);
        // The WHERE value comes from the same getUid as placeholder 1, so an object with uid 12
        // rewrites the row whose uid is 12 and leaves the key at 12. When no such row exists, the
        // update changes nothing and raises no error.
        stmt.bindLong(7, value.getUid());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  access_holiday";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AccessHoliday obj) {
    // Room check that rejects this blocking call while a suspending transaction is active.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAccessHoliday.insertAndReturnId(obj);
      // Reached only if the insert did not throw; otherwise endTransaction in finally rolls it
      // back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends AccessHoliday> listObj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure midway undoes the earlier
      // rows; ids come back in list order, with -1 where a row was ignored.
      List<Long> _result = __insertionAdapterOfAccessHoliday.insertAndReturnIdsList(listObj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long inserts(final AccessHoliday obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAccessHoliday.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final AccessHoliday obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfAccessHoliday.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends AccessHoliday> listObj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Deletes each object's row by uid; objects without a matching row are passed over.
      __deletionAdapterOfAccessHoliday.handleMultiple(listObj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final AccessHoliday obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfAccessHoliday.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends AccessHoliday> listObj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All updates share one transaction, so a constraint failure on one element also rolls back
      // those before it.
      __updateAdapterOfAccessHoliday.handleMultiple(listObj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updates(final AccessHoliday obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfAccessHoliday.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upsert(final AccessHoliday obj) {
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
  public void upsert(final List<? extends AccessHoliday> listObj) {
    db.beginTransaction();
    try {
      super.upsert(listObj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upserts(final AccessHoliday obj) {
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
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back to the pool even when the delete throws.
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
  public List<AccessHoliday> queryForAll() {
    final String _sql = "select * from access_holiday";
    // The query takes zero bind arguments; the pooled query is returned to Room by release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false means Room does not copy the cursor into memory; null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if select * does not return a column with this exact name,
      // which ties this read to the table's column names.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHolidayName = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayName");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Presized to the row count; an empty table gives an empty list.
      final List<AccessHoliday> _result = new ArrayList<AccessHoliday>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccessHoliday _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpHolidayName;
        // isNull is checked before getString, so a stored NULL comes back as null, matching how
        // bind wrote nulls: a holiday saved with no end date passes a null end date to the
        // constructor when read back.
        if (_cursor.isNull(_cursorIndexOfHolidayName)) {
          _tmpHolidayName = null;
        } else {
          _tmpHolidayName = _cursor.getString(_cursorIndexOfHolidayName);
        }
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        // The constructor takes five columns; create_time is filled in after it through
        // setCreateTime.
        _item = new AccessHoliday(_tmpUid,_tmpHolidayName,_tmpStartDate,_tmpEndDate,_tmpTimeZone);
        final Date _tmpCreateTime;
        final Long _tmp;
        // create_time has no isNull check and is read with getLong before the converter turns it
        // back into a Date.
        _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmpCreateTime = dateConverter.toDate(_tmp);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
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
