/*
 * Stores and reads fingerprint templates in the finger_print table, where a row is identified by
 * employee code together with finger index. Writes go through Room adapters and reusable shared
 * statements. Each write runs in its own transaction, which is marked successful only after the
 * statement returns, so a throw rolls it back in endTransaction. The upsert overloads wrap the
 * base class's logic in a single outer transaction. The synchronous reads and the one LiveData
 * query map rows through the same cursor mapper, and the LiveData query re-runs when the
 * invalidation tracker sees finger_print change.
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
import com.quanetia.android.launcher.domain.model.FingerPrint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the finger_print table, written by hand. A template is keyed by employee code and finger index.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FingerPrintDao_Impl extends FingerPrintDao {
  // Every adapter and shared statement is bound to this database, and each write below opens and
  // ends its transaction on it.
  private final RoomDatabase __db;

  // With OR IGNORE, a row whose code and index already exist is skipped rather than overwritten.
  private final EntityInsertionAdapter<FingerPrint> __insertionAdapterOfFingerPrint;

  // The insert binder, the update binder and the row mapper all share this converter, so
  // create_time round-trips through one Long form.
  private final DateConverter __dateConverter = new DateConverter();

  // Deletes by employee code and index together, so the employee's other fingers stay.
  private final EntityDeletionOrUpdateAdapter<FingerPrint> __deletionAdapterOfFingerPrint;

  private final EntityDeletionOrUpdateAdapter<FingerPrint> __updateAdapterOfFingerPrint;

  // Deletes one finger of one employee, by values rather than by entity.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFingerprint;

  // Deletes every finger of one employee.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFingerprints;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public FingerPrintDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFingerPrint = new EntityInsertionAdapter<FingerPrint>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting row return -1, which sends BaseDao.upsert to update.
        return "INSERT OR IGNORE INTO `finger_print` (`employee_code`,`index`,`template`,`sent`,`create_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FingerPrint value) {
        stmt.bindString(1, value.getEmployeeCode());
        // The index column is quoted in every statement because INDEX is an SQL keyword; the int
        // is widened to a long for binding.
        stmt.bindLong(2, value.getIndex());
        stmt.bindString(3, value.getTemplate());
        // sent is stored as 1 or 0; the mapper reads any nonzero value back as true.
        stmt.bindLong(4, value.getSent() ? 1 : 0);
        final Long _tmp5 = __dateConverter.fromDate(value.getCreateTime());
        // A null date from the converter is stored as SQL NULL.
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp5);
        }
      }
    };
    this.__deletionAdapterOfFingerPrint = new EntityDeletionOrUpdateAdapter<FingerPrint>(__db) {
      @Override
      public String createQuery() {
        // Both key parts are needed; code alone would remove all of the employee's fingers.
        return "DELETE FROM `finger_print` WHERE `employee_code` = ? AND `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FingerPrint value) {
        stmt.bindString(1, value.getEmployeeCode());
        stmt.bindLong(2, value.getIndex());
      }
    };
    this.__updateAdapterOfFingerPrint = new EntityDeletionOrUpdateAdapter<FingerPrint>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT a constraint failure throws, and the surrounding transaction then ends
        // without being marked successful.
        return "UPDATE OR ABORT `finger_print` SET `employee_code` = ?,`index` = ?,`template` = ?,`sent` = ?,`create_time` = ? WHERE `employee_code` = ? AND `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FingerPrint value) {
        stmt.bindString(1, value.getEmployeeCode());
        stmt.bindLong(2, value.getIndex());
        stmt.bindString(3, value.getTemplate());
        stmt.bindLong(4, value.getSent() ? 1 : 0);
        final Long _tmp5 = __dateConverter.fromDate(value.getCreateTime());
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp5);
        }
        // Positions 6 and 7 repeat the getters used in positions 1 and 2, so an update rewrites
        // the row in place and cannot move a template to another employee or finger.
        stmt.bindString(6, value.getEmployeeCode());
        stmt.bindLong(7, value.getIndex());
      }
    };
    this.__preparedStmtOfDeleteFingerprint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM finger_print WHERE employee_code = ? AND `index` = ?";
      }
    };
    this.__preparedStmtOfDeleteFingerprints = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM finger_print WHERE employee_code = ?";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM finger_print";
      }
    };
  }

  @Override
  public long insert(final FingerPrint entity) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFingerPrint.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends FingerPrint> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order, with -1 for each template whose code and index already
      // existed.
      List<Long> _result = __insertionAdapterOfFingerPrint.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The same single-row insert as insert(FingerPrint), through the same adapter.
  @Override
  public long inserts(final FingerPrint entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFingerPrint.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FingerPrint entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed DELETE once; a pair with no row deletes nothing and does not throw.
      __deletionAdapterOfFingerPrint.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends FingerPrint> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per template inside this one transaction, so either all deletions
      // commit or none do.
      __deletionAdapterOfFingerPrint.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FingerPrint entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFingerPrint.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends FingerPrint> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each template gets its own UPDATE run; an abort on any one rolls back the earlier ones in
      // this transaction.
      __updateAdapterOfFingerPrint.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The same single-row update as update(FingerPrint), through the same adapter.
  @Override
  public void updates(final FingerPrint entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFingerPrint.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final FingerPrint entity) {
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
  public void upsert(final List<? extends FingerPrint> entities) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure on any template undoes the writes
      // before it.
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upserts(final FingerPrint entity) {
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
  public void deleteFingerprint(final String code, final int index) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in finally after it ends,
    // so later calls reuse the compiled DELETE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFingerprint.acquire();
    // A null code binds NULL, which matches no row, so nothing is deleted.
    if (code == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, code);
    }
    // An index with no stored finger for this code deletes nothing.
    _stmt.bindLong(2, index);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFingerprint.release(_stmt);
    }
  }

  @Override
  public void deleteFingerprints(final String code) {
    __db.assertNotSuspendingTransaction();
    // Unlike deleteFingerprint, no index is bound, so all fingers stored for the code go in one
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFingerprints.acquire();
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
      __preparedStmtOfDeleteFingerprints.release(_stmt);
    }
  }

  @Override
  public List<FingerPrint> getFingerprints() {
    // Grouping by employee_code collapses each employee's fingers into one row, for up to five
    // employees; which finger's row fills the other columns is left to SQLite, and the COUNT(*)
    // column is never read because the mapper looks columns up by name.
    final String _sql = "SELECT *, COUNT(*) FROM finger_print GROUP BY employee_code LIMIT 5";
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

  @Override
  public List<FingerPrint> getFingerprints(final String code) {
    // Ordered by index ascending: fingers stored as 6, 0 and 3 come back as 0, 3, 6.
    final String _sql = "SELECT * FROM finger_print WHERE employee_code = ? ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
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

  @Override
  public List<FingerPrint> getFingerprints(final String code, final int index) {
    // Under the code-and-index key this matches at most one row, returned as a list; no match
    // gives an empty list.
    final String _sql = "SELECT * FROM finger_print WHERE employee_code = ? AND `index` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    _statement.bindLong(2, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // Removes every fingerprint row; the count of deleted rows is discarded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FingerPrint>> queryForAll() {
    final String _sql = "SELECT * FROM finger_print";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only finger_print: each change re-runs call() off the main thread, and the false
    // flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"finger_print"}, false, new Callable<List<FingerPrint>>() {
      @Override
      public List<FingerPrint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FingerPrint> _result = __readAll(_cursor);
          return _result;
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
  public List<FingerPrint> getUnSetFingerPrints() {
    // Only rows with sent = 0, one per employee code and at most five employees per call; as in
    // getFingerprints(), SQLite picks which unsent finger represents each employee.
    final String _sql = "SELECT * FROM finger_print WHERE sent = 0 GROUP BY employee_code LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      // The pooled query object goes back to Room only after the cursor is closed.
      _statement.release();
    }
  }

  // Maps every row of the cursor by column name; create_time is set after construction.
  private List<FingerPrint> __readAll(final Cursor _cursor) {
    // Indexes are resolved by name once per cursor, so a SELECT may order its columns freely or
    // add extra ones; a missing column throws before any row is read.
    final int _cursorIndexOfEmployeeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_code");
    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
    final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
    // The list is sized from the cursor's row count; with no rows the loop never runs and the
    // empty list is returned.
    final List<FingerPrint> _result = new ArrayList<FingerPrint>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpEmployeeCode = _cursor.isNull(_cursorIndexOfEmployeeCode) ? null : _cursor.getString(_cursorIndexOfEmployeeCode);
      // index is read as a plain int, matching the int passed to the delete and query methods.
      final int _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
      final String _tmpTemplate = _cursor.isNull(_cursorIndexOfTemplate) ? null : _cursor.getString(_cursorIndexOfTemplate);
      final boolean _tmpSent = _cursor.getInt(_cursorIndexOfSent) != 0;
      // A NULL create_time reaches the converter as a null Long.
      final Date _tmpCreateTime = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
      final FingerPrint _item = new FingerPrint(_tmpEmployeeCode, _tmpIndex, _tmpTemplate, _tmpSent);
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
