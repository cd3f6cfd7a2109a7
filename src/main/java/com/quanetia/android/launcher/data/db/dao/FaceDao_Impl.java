/*
 * Stores and reads face templates in the face table, one row per employee code, through Room
 * adapters and reusable shared statements. Every write runs inside its own transaction. That
 * transaction is marked successful only after the statement returns, so a throw leaves
 * endTransaction to roll it back. The upsert overloads wrap the base class's logic in one outer
 * transaction. The synchronous reads and both LiveData queries map rows through the same cursor
 * mapper, and the LiveData queries re-run whenever Room's invalidation tracker sees the face table
 * change.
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
import com.quanetia.android.launcher.domain.model.Face;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the face table, written by hand. One face template per employee code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FaceDao_Impl extends FaceDao {
  // Every adapter and shared statement is bound to this database, and each write below opens and
  // ends its transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Face> __insertionAdapterOfFace;

  // The insert binder, the update binder and the row mapper all share this converter, so
  // create_time is written and read back through the same Long form.
  private final DateConverter __dateConverter = new DateConverter();

  // Deletes by employee_code alone; no other field of the passed face is bound.
  private final EntityDeletionOrUpdateAdapter<Face> __deletionAdapterOfFace;

  private final EntityDeletionOrUpdateAdapter<Face> __updateAdapterOfFace;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFace;

  // The adapters and shared statements are built once here and reused for every call on this DAO.
  public FaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFace = new EntityInsertionAdapter<Face>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting row return -1, which sends BaseDao.upsert to update.
        return "INSERT OR IGNORE INTO `face` (`employee_code`,`template`,`sent`,`create_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Face value) {
        // Parameter positions follow the INSERT column list: code, template, sent, create_time.
        stmt.bindString(1, value.getCode());
        stmt.bindString(2, value.getTemplate());
        // sent is stored as 1 or 0; the mapper reads any nonzero value back as true.
        stmt.bindLong(3, value.getSent() ? 1 : 0);
        final Long _tmp4 = __dateConverter.fromDate(value.getCreateTime());
        // A null date from the converter is stored as SQL NULL instead of a number.
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
      }
    };
    this.__deletionAdapterOfFace = new EntityDeletionOrUpdateAdapter<Face>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `face` WHERE `employee_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Face value) {
        stmt.bindString(1, value.getCode());
      }
    };
    this.__updateAdapterOfFace = new EntityDeletionOrUpdateAdapter<Face>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT a constraint failure throws, and the surrounding transaction then ends
        // without being marked successful.
        return "UPDATE OR ABORT `face` SET `employee_code` = ?,`template` = ?,`sent` = ?,`create_time` = ? WHERE `employee_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Face value) {
        stmt.bindString(1, value.getCode());
        stmt.bindString(2, value.getTemplate());
        stmt.bindLong(3, value.getSent() ? 1 : 0);
        final Long _tmp4 = __dateConverter.fromDate(value.getCreateTime());
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
        // The WHERE key comes from the same getter as the SET value at position 1, so an update
        // rewrites the row under the face's current code and cannot move it to another code.
        stmt.bindString(5, value.getCode());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM face";
      }
    };
    this.__preparedStmtOfDeleteFace = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM face WHERE employee_code = ?";
      }
    };
  }

  @Override
  public long insert(final Face entity) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFace.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends Face> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order, with -1 in the slot of each face skipped as a duplicate
      // code.
      List<Long> _result = __insertionAdapterOfFace.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The same single-row insert as insert(Face), through the same adapter.
  @Override
  public long inserts(final Face entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFace.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Face entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed DELETE once; a face whose code has no row deletes nothing and does not
      // throw.
      __deletionAdapterOfFace.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends Face> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per face inside this one transaction, so either all deletions commit
      // or none do.
      __deletionAdapterOfFace.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Face entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFace.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Face> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each face gets its own UPDATE run; an abort on any one rolls back the earlier ones in this
      // transaction.
      __updateAdapterOfFace.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The same single-row update as update(Face), through the same adapter.
  @Override
  public void updates(final Face entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFace.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Face entity) {
    // Whatever the base upsert writes through this DAO joins this outer transaction, so an insert
    // attempt and its follow-up update commit or roll back together.
    __db.beginTransaction();
    try {
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends Face> entities) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure on any face undoes the writes for the
      // faces before it.
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upserts(final Face entity) {
    __db.beginTransaction();
    try {
      // Same outer transaction around the base class's upserts.
      super.upserts(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in finally after it ends,
    // so a later call can reuse the compiled DELETE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every face row; the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LiveData<Face> queryForCode(final String code) {
    final String _sql = "SELECT * FROM face WHERE employee_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null code binds SQL NULL, and employee_code = NULL matches no row, so the LiveData then
    // emits null.
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    // Observes only the face table: each change re-runs call() off the main thread and posts the
    // fresh result, and the false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"face"}, false, new Callable<Face>() {
      @Override
      public Face call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Face> _result = __readAll(_cursor);
          // The delete and update adapters key on employee_code alone, so at most one row is
          // expected; an empty cursor becomes null, not an exception.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
        }
      }

      // The same statement is reused on every re-run, so it can only be released once the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Face>> queryForAll() {
    final String _sql = "SELECT * FROM face";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"face"}, false, new Callable<List<Face>>() {
      @Override
      public List<Face> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields an empty list, not null.
          final List<Face> _result = __readAll(_cursor);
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
  public void deleteFace(final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFace.acquire();
    // A null code binds NULL, which matches no row, so nothing is deleted.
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
      __preparedStmtOfDeleteFace.release(_stmt);
    }
  }

  @Override
  public List<Face> getFaces() {
    // Grouping by employee_code yields one row per code, capped at five; the extra COUNT(*) column
    // is never read because the mapper looks columns up by name.
    final String _sql = "SELECT *, COUNT(*) FROM face GROUP BY employee_code LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and returns at once, unlike the LiveData queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      // The pooled query object goes back to Room only after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Face getFace(final String code) {
    final String _sql = "SELECT * FROM face WHERE employee_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Face> _result = __readAll(_cursor);
      // Same null-for-missing rule as queryForCode, but returned immediately instead of observed.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Face> getUnSetFaces() {
    // Only rows with sent = 0, at most 400 per call; a row keeps appearing here until its sent
    // flag is updated to 1.
    final String _sql = "SELECT * FROM face WHERE sent = 0 GROUP BY employee_code LIMIT 400";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps every row of the cursor by column name; create_time is set after construction.
  private List<Face> __readAll(final Cursor _cursor) {
    // Indexes are resolved by name once per cursor, so a SELECT may order its columns freely or
    // add extra ones; a missing column throws before any row is read.
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_code");
    final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
    // The list is sized from the cursor's row count; with no rows the loop never runs and the
    // empty list is returned.
    final List<Face> _result = new ArrayList<Face>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
      final String _tmpTemplate = _cursor.isNull(_cursorIndexOfTemplate) ? null : _cursor.getString(_cursorIndexOfTemplate);
      final boolean _tmpSent = _cursor.getInt(_cursorIndexOfSent) != 0;
      // A NULL create_time reaches the converter as a null Long.
      final Date _tmpCreateTime = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
      final Face _item = new Face(_tmpCode, _tmpTemplate, _tmpSent);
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
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list; this class creates its own DateConverter in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
