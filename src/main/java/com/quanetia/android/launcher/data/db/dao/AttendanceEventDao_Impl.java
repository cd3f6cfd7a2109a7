/*
 * Reads and writes attendance_event rows for the launcher. Writes bind an AttendanceEvent's code,
 * index, name and create_time through Room adapters and run inside a transaction on the shared
 * database; the upsert overrides wrap the inherited upsert logic in one transaction. Queries
 * either run at once on the calling thread or return LiveData that the invalidation tracker reruns
 * whenever attendance_event changes. Every row query maps its cursor through __readAll, and the
 * count helpers read the first column of the first row of whatever query they are given.
 */
package com.quanetia.android.launcher.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import com.quanetia.android.launcher.domain.model.AttendanceEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the attendance_event table, written by hand. An event is found by its code; its position is the index column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttendanceEventDao_Impl extends AttendanceEventDao {
  // Every statement, transaction and LiveData of this DAO goes through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AttendanceEvent> __insertionAdapterOfAttendanceEvent;

  // Converts create_time between Date and epoch milliseconds for both binding and reading.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<AttendanceEvent> __deletionAdapterOfAttendanceEvent;

  private final EntityDeletionOrUpdateAdapter<AttendanceEvent> __updateAdapterOfAttendanceEvent;

  // Compiled once and reused by deleteWorkcode; each use must acquire and release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkcode;

  public AttendanceEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttendanceEvent = new EntityInsertionAdapter<AttendanceEvent>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting row return -1, which sends BaseDao.upsert to update.
        return "INSERT OR IGNORE INTO `attendance_event` (`code`,`index`,`name`,`create_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceEvent value) {
        // Bind positions follow the column list of the INSERT: 1 code, 2 index from getAttIndex, 3
        // name, 4 create_time.
        stmt.bindString(1, value.getCode());
        stmt.bindLong(2, value.getAttIndex());
        stmt.bindString(3, value.getName());
        final Long _tmp4 = __dateConverter.fromDate(value.getCreateTime());
        // create_time is the only nullable column of the table, so a null Date is stored as NULL.
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
      }
    };
    // Deletes by primary key alone; the other fields of the entity are not looked at, and a code
    // with no row deletes nothing.
    this.__deletionAdapterOfAttendanceEvent = new EntityDeletionOrUpdateAdapter<AttendanceEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `attendance_event` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceEvent value) {
        stmt.bindString(1, value.getCode());
      }
    };
    // Updates the row found by code; a code with no row changes nothing, and OR ABORT undoes the
    // statement on a constraint failure.
    this.__updateAdapterOfAttendanceEvent = new EntityDeletionOrUpdateAdapter<AttendanceEvent>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `attendance_event` SET `code` = ?,`index` = ?,`name` = ?,`create_time` = ? WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceEvent value) {
        stmt.bindString(1, value.getCode());
        stmt.bindLong(2, value.getAttIndex());
        stmt.bindString(3, value.getName());
        final Long _tmp4 = __dateConverter.fromDate(value.getCreateTime());
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
        // Position 5 is the WHERE code, bound to the same value as position 1, so an update can
        // never move an event to another code.
        stmt.bindString(5, value.getCode());
      }
    };
    this.__preparedStmtOfDeleteWorkcode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM attendance_event WHERE code = ?";
      }
    };
  }

  @Override
  public long insert(final AttendanceEvent entity) {
    // Room throws here if the call comes from a coroutine context that carries a suspending
    // transaction while this thread is not inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns SQLite's hidden rowid of the new row, not the code, since a TEXT primary key
      // leaves the rowid in place.
      long _result = __insertionAdapterOfAttendanceEvent.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends AttendanceEvent> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per entity in list order, and the whole batch commits or rolls back together.
      List<Long> _result = __insertionAdapterOfAttendanceEvent.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same statement and result as insert(entity).
  @Override
  public long inserts(final AttendanceEvent entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAttendanceEvent.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AttendanceEvent entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows deleted is discarded.
      __deletionAdapterOfAttendanceEvent.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends AttendanceEvent> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAttendanceEvent.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AttendanceEvent entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAttendanceEvent.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends AttendanceEvent> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity updates its own row by code, all in one transaction.
      __updateAdapterOfAttendanceEvent.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same statement and effect as update(entity).
  @Override
  public void updates(final AttendanceEvent entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAttendanceEvent.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final AttendanceEvent entity) {
    __db.beginTransaction();
    try {
      // Any insert and update calls the inherited logic makes open their own transactions, which
      // nest inside this one, so they commit or roll back together.
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends AttendanceEvent> entities) {
    __db.beginTransaction();
    try {
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upserts(final AttendanceEvent entity) {
    __db.beginTransaction();
    try {
      // Same transaction wrapping around the inherited upserts.
      super.upserts(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWorkcode(final String code) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one while it is in use; the
    // release in finally returns it even when the delete fails, otherwise later calls would keep
    // compiling new ones.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkcode.acquire();
    // A null code binds NULL, and code = NULL is never true in SQL, so nothing is deleted;
    // queryByName, getAttendanceEvent and queryForCode likewise find no row for null.
    if (code == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, code);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWorkcode.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AttendanceEvent>> queryForAll() {
    final String _sql = "SELECT * FROM attendance_event ORDER BY code ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable reruns each time attendance_event changes while the LiveData is observed; false
    // means it runs without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"attendance_event"}, false, new Callable<List<AttendanceEvent>>() {
      @Override
      public List<AttendanceEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AttendanceEvent> _result = __readAll(_cursor);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every rerun, so it is released only when the Callable itself
        // is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AttendanceEvent>> queryByFilter(final List<String> filter) {
    final StringBuilder _sb = new StringBuilder("SELECT * FROM attendance_event WHERE code IN(");
    // One placeholder per filter item: ["A", "B", "C"] builds IN(?,?,?). An empty filter leaves
    // IN(), which SQLite accepts as an empty set, so queryByFilter and queryByFilter2 then give no
    // rows and queryByFilterNot gives every row.
    for (int _i = 0; _i < filter.size(); _i++) _sb.append(_i == 0 ? "?" : ",?");
    _sb.append(") ORDER BY code ASC");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sb.toString(), filter.size());
    int _argIndex = 1;
    // Values are bound now, so changing the list after the call does not change what the LiveData
    // queries.
    for (String _item : filter) {
      _statement.bindString(_argIndex++, _item);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"attendance_event"}, false, new Callable<List<AttendanceEvent>>() {
      @Override
      public List<AttendanceEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AttendanceEvent> _result = __readAll(_cursor);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AttendanceEvent> queryByFilter2(final List<String> filter) {
    final StringBuilder _sb = new StringBuilder("SELECT * FROM attendance_event WHERE code IN(");
    for (int _i = 0; _i < filter.size(); _i++) _sb.append(_i == 0 ? "?" : ",?");
    _sb.append(") ORDER BY code ASC");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sb.toString(), filter.size());
    int _argIndex = 1;
    for (String _item : filter) {
      _statement.bindString(_argIndex++, _item);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Runs once on the calling thread; the statement is released here because nothing reuses it.
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AttendanceEvent> queryByFilterNot(final List<String> filter) {
    final StringBuilder _sb = new StringBuilder("SELECT * FROM attendance_event WHERE code NOT IN(");
    for (int _i = 0; _i < filter.size(); _i++) _sb.append(_i == 0 ? "?" : ",?");
    _sb.append(") ORDER BY code ASC");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sb.toString(), filter.size());
    int _argIndex = 1;
    for (String _item : filter) {
      _statement.bindString(_argIndex++, _item);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // name has no unique constraint and the query has no ORDER BY, so with several matches the first
  // row SQLite returns is kept.
  @Override
  public AttendanceEvent queryByName(final String name) {
    final String _sql = "SELECT * FROM attendance_event WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AttendanceEvent> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AttendanceEvent getAttendanceEvent(final String code) {
    // code is the primary key, so at most one row matches; none gives null.
    final String _sql = "SELECT * FROM attendance_event WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AttendanceEvent> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMaxAttendanceEventIndex() {
    final String _sql = "SELECT MAX(`index`) FROM attendance_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // MAX over an empty table still yields one row holding NULL, which becomes 0; indexes 1, 4
      // and 2 give 4.
      final int _result = _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<AttendanceEvent> queryForCode(final String id) {
    final String _sql = "SELECT * FROM attendance_event WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"attendance_event"}, false, new Callable<AttendanceEvent>() {
      @Override
      public AttendanceEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AttendanceEvent> _result = __readAll(_cursor);
          // Emits null while no row has this code, and again after the row is deleted.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps every row of the cursor by column name; create_time is set after construction.
  private List<AttendanceEvent> __readAll(final Cursor _cursor) {
    // SELECT * must return all four columns; a missing one makes getColumnIndexOrThrow throw
    // IllegalArgumentException.
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfAttIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
    final List<AttendanceEvent> _result = new ArrayList<AttendanceEvent>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
      final int _tmpAttIndex = _cursor.getInt(_cursorIndexOfAttIndex);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      final Date _tmpCreateTime = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
      final AttendanceEvent _item = new AttendanceEvent(_tmpCode, _tmpAttIndex, _tmpName);
      _item.setCreateTime(_tmpCreateTime);
      _result.add(_item);
    }
    return _result;
  }

  @Override
  protected int countOf(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Reads the first column of the first row of the query it is handed; a query with no rows
      // gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int countOfs(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Same reading as countOf.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  // Empty, matching the database's converter map: the DateConverter used here is made by this
  // class, not supplied by the builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
