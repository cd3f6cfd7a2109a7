/*
 * Stores AccessTimePeriod rows in the access_time_period table through Room: an int uid, fourteen
 * nullable text start/end values (one pair per weekday) and a create_time held as a long. The
 * constructor builds one reusable statement helper for each kind of write (insert, delete, update,
 * clear). Each public write opens a transaction on the shared RoomDatabase, runs its helper, marks
 * success and ends it, so an exception partway through a list undoes the whole call. Reads run SQL
 * through a cursor and rebuild entities column by column. The write binds and the read loop must
 * keep the same column names and order.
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
import com.quanetia.android.launcher.domain.model.AccessTimePeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete data access object for AccessTimePeriod; apart from the statement helpers, all of which
 * are tied to the one database passed in, it keeps no state of its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessTimePeriodDao_Impl extends AccessTimePeriodDao {
  // Database handle that owns every transaction and cursor this class opens.
  private final RoomDatabase __db;

  // Insert helper; its SQL uses OR IGNORE, so a row whose uid already exists is skipped rather
  // than replaced or reported as an error.
  private final EntityInsertionAdapter<AccessTimePeriod> __insertionAdapterOfAccessTimePeriod;

  // Converts between the entity's create time and the long stored in create_time; both bind
  // methods and queryForAll use it, so the two directions must stay consistent.
  private final DateConverter __dateConverter = new DateConverter();

  // Delete helper keyed on uid alone.
  private final EntityDeletionOrUpdateAdapter<AccessTimePeriod> __deletionAdapterOfAccessTimePeriod;

  // Update helper that rewrites every column of the row matched by uid.
  private final EntityDeletionOrUpdateAdapter<AccessTimePeriod> __updateAdapterOfAccessTimePeriod;

  // Shared statement for clearTable; it is acquired and released on each call so its compiled SQL
  // can be reused.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // All helpers are built here; none of them touches the database until a method uses it.
  public AccessTimePeriodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessTimePeriod = new EntityInsertionAdapter<AccessTimePeriod>(
        __db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders follow the column list in order, and bind fills them by
        // position 1 to 16, so adding or reordering a column means changing both the list and
        // every index.
        return "INSERT OR IGNORE INTO `access_time_period` (`uid`,`sunStart`,`sunEnd`,`monStart`,`monEnd`,`tueStart`,`tuesEnd`,`wedStart`,`wedEnd`,`thurStart`,`thursEnd`,`friStart`,`friEnd`,`satStart`,`satEnd`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccessTimePeriod entity) {
        // uid is bound exactly as given; if a row with that uid is already stored, OR IGNORE
        // leaves it unchanged.
        statement.bindLong(1, entity.getUid());
        // Each nullable text field is bound as SQL NULL when absent because bindString takes no
        // null; queryForAll undoes this with isNull checks. Positions 2 through 15 all follow this
        // pattern.
        if (entity.getSunStart() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSunStart());
        }
        if (entity.getSunEnd() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSunEnd());
        }
        if (entity.getMonStart() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMonStart());
        }
        if (entity.getMonEnd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMonEnd());
        }
        if (entity.getTueStart() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTueStart());
        }
        if (entity.getTuesEnd() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTuesEnd());
        }
        if (entity.getWedStart() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWedStart());
        }
        if (entity.getWedEnd() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getWedEnd());
        }
        if (entity.getThurStart() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThurStart());
        }
        if (entity.getThursEnd() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getThursEnd());
        }
        if (entity.getFriStart() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFriStart());
        }
        if (entity.getFriEnd() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFriEnd());
        }
        if (entity.getSatStart() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSatStart());
        }
        if (entity.getSatEnd() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSatEnd());
        }
        // Position 16 holds the create time as the long returned by the converter.
        statement.bindLong(16, __dateConverter.fromDate(entity.getCreateTime()));
      }
    };
    this.__deletionAdapterOfAccessTimePeriod = new EntityDeletionOrUpdateAdapter<AccessTimePeriod>(
        __db) {
      @Override
      public String createQuery() {
        // Only the uid of the passed entity matters and its other fields are ignored; a uid with
        // no matching row deletes nothing and raises no error.
        return "DELETE FROM `access_time_period` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccessTimePeriod entity) {
        statement.bindLong(1, entity.getUid());
      }
    };
    this.__updateAdapterOfAccessTimePeriod = new EntityDeletionOrUpdateAdapter<AccessTimePeriod>(
        __db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders: sixteen for the SET list, in the same order as the insert, then
        // the uid again for the WHERE clause.
        return "UPDATE OR ABORT `access_time_period` SET `uid` = ?,`sunStart` = ?,`sunEnd` = ?,`monStart` = ?,`monEnd` = ?,`tueStart` = ?,`tuesEnd` = ?,`wedStart` = ?,`wedEnd` = ?,`thurStart` = ?,`thursEnd` = ?,`friStart` = ?,`friEnd` = ?,`satStart` = ?,`satEnd` = ?,`create_time` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AccessTimePeriod entity) {
        // Position 1 sets uid to the same value that position 17 matches, so the row keeps its
        // key.
        statement.bindLong(1, entity.getUid());
        if (entity.getSunStart() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSunStart());
        }
        if (entity.getSunEnd() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSunEnd());
        }
        if (entity.getMonStart() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMonStart());
        }
        if (entity.getMonEnd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMonEnd());
        }
        if (entity.getTueStart() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTueStart());
        }
        if (entity.getTuesEnd() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTuesEnd());
        }
        if (entity.getWedStart() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWedStart());
        }
        if (entity.getWedEnd() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getWedEnd());
        }
        if (entity.getThurStart() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getThurStart());
        }
        if (entity.getThursEnd() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getThursEnd());
        }
        if (entity.getFriStart() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFriStart());
        }
        if (entity.getFriEnd() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFriEnd());
        }
        if (entity.getSatStart() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSatStart());
        }
        if (entity.getSatEnd() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSatEnd());
        }
        statement.bindLong(16, __dateConverter.fromDate(entity.getCreateTime()));
        // Position 17 selects the row; if no row has this uid, nothing changes and no error is
        // raised.
        statement.bindLong(17, entity.getUid());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM  access_time_period";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AccessTimePeriod accessTimePeriod) {
    // Room's check that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, or -1 when OR IGNORE skipped it because the uid was
      // already taken.
      final long _result = __insertionAdapterOfAccessTimePeriod.insertAndReturnId(accessTimePeriod);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends AccessTimePeriod> accessTimePeriods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input entity, in input order, with -1 for each skipped duplicate; all
      // inserts share this one transaction, so an exception undoes all of them.
      final List<Long> _result = __insertionAdapterOfAccessTimePeriod.insertAndReturnIdsList(accessTimePeriods);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same body as insert(AccessTimePeriod): returns the new rowid, or -1 for a skipped duplicate.
  @Override
  public long inserts(final AccessTimePeriod accessTimePeriod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAccessTimePeriod.insertAndReturnId(accessTimePeriod);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AccessTimePeriod accessTimePeriod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is discarded, so callers cannot tell whether a row
      // existed.
      __deletionAdapterOfAccessTimePeriod.handle(accessTimePeriod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends AccessTimePeriod> accessTimePeriods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each entity inside this one transaction; an empty
      // list commits with no changes.
      __deletionAdapterOfAccessTimePeriod.handleMultiple(accessTimePeriods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AccessTimePeriod accessTimePeriod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so an update for an unknown uid goes unnoticed.
      __updateAdapterOfAccessTimePeriod.handle(accessTimePeriod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends AccessTimePeriod> accessTimePeriods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every update in the list commits together, or none does if one throws.
      __updateAdapterOfAccessTimePeriod.handleMultiple(accessTimePeriods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same body as update(AccessTimePeriod).
  @Override
  public void updates(final AccessTimePeriod accessTimePeriod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAccessTimePeriod.handle(accessTimePeriod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent class's upsert in a transaction so that the writes it makes commit or roll
  // back as one unit; the upsert logic itself lives in AccessTimePeriodDao.
  @Override
  public void upsert(final AccessTimePeriod timePeriod) {
    __db.beginTransaction();
    try {
      super.upsert(timePeriod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of upsert, wrapped the same way, so the whole list commits as one unit.
  @Override
  public void upsert(final List<? extends AccessTimePeriod> timePeriods) {
    __db.beginTransaction();
    try {
      super.upsert(timePeriods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent's upserts in a transaction in the same way as upsert.
  @Override
  public void upserts(final AccessTimePeriod timePeriod) {
    __db.beginTransaction();
    try {
      super.upserts(timePeriod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public List<AccessTimePeriod> queryForAll() {
    final String _sql = "select * from access_time_period";
    // The query takes zero bind arguments; the pooled query object must be released, which the
    // finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false asks DBUtil not to copy the cursor, and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a named column is missing from the result, for example after the schema changes.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSunStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sunStart");
      final int _cursorIndexOfSunEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "sunEnd");
      final int _cursorIndexOfMonStart = CursorUtil.getColumnIndexOrThrow(_cursor, "monStart");
      final int _cursorIndexOfMonEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "monEnd");
      final int _cursorIndexOfTueStart = CursorUtil.getColumnIndexOrThrow(_cursor, "tueStart");
      final int _cursorIndexOfTuesEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesEnd");
      final int _cursorIndexOfWedStart = CursorUtil.getColumnIndexOrThrow(_cursor, "wedStart");
      final int _cursorIndexOfWedEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "wedEnd");
      final int _cursorIndexOfThurStart = CursorUtil.getColumnIndexOrThrow(_cursor, "thurStart");
      final int _cursorIndexOfThursEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "thursEnd");
      final int _cursorIndexOfFriStart = CursorUtil.getColumnIndexOrThrow(_cursor, "friStart");
      final int _cursorIndexOfFriEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "friEnd");
      final int _cursorIndexOfSatStart = CursorUtil.getColumnIndexOrThrow(_cursor, "satStart");
      final int _cursorIndexOfSatEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "satEnd");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list capacity is set to the row count; an empty table yields an empty list, not null.
      final List<AccessTimePeriod> _result = new ArrayList<AccessTimePeriod>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AccessTimePeriod _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpSunStart;
        // Each text column is checked with isNull so that a stored NULL comes back as null,
        // mirroring bindNull on write; the same check repeats for all fourteen weekday columns.
        if (_cursor.isNull(_cursorIndexOfSunStart)) {
          _tmpSunStart = null;
        } else {
          _tmpSunStart = _cursor.getString(_cursorIndexOfSunStart);
        }
        final String _tmpSunEnd;
        if (_cursor.isNull(_cursorIndexOfSunEnd)) {
          _tmpSunEnd = null;
        } else {
          _tmpSunEnd = _cursor.getString(_cursorIndexOfSunEnd);
        }
        final String _tmpMonStart;
        if (_cursor.isNull(_cursorIndexOfMonStart)) {
          _tmpMonStart = null;
        } else {
          _tmpMonStart = _cursor.getString(_cursorIndexOfMonStart);
        }
        final String _tmpMonEnd;
        if (_cursor.isNull(_cursorIndexOfMonEnd)) {
          _tmpMonEnd = null;
        } else {
          _tmpMonEnd = _cursor.getString(_cursorIndexOfMonEnd);
        }
        final String _tmpTueStart;
        if (_cursor.isNull(_cursorIndexOfTueStart)) {
          _tmpTueStart = null;
        } else {
          _tmpTueStart = _cursor.getString(_cursorIndexOfTueStart);
        }
        final String _tmpTuesEnd;
        if (_cursor.isNull(_cursorIndexOfTuesEnd)) {
          _tmpTuesEnd = null;
        } else {
          _tmpTuesEnd = _cursor.getString(_cursorIndexOfTuesEnd);
        }
        final String _tmpWedStart;
        if (_cursor.isNull(_cursorIndexOfWedStart)) {
          _tmpWedStart = null;
        } else {
          _tmpWedStart = _cursor.getString(_cursorIndexOfWedStart);
        }
        final String _tmpWedEnd;
        if (_cursor.isNull(_cursorIndexOfWedEnd)) {
          _tmpWedEnd = null;
        } else {
          _tmpWedEnd = _cursor.getString(_cursorIndexOfWedEnd);
        }
        final String _tmpThurStart;
        if (_cursor.isNull(_cursorIndexOfThurStart)) {
          _tmpThurStart = null;
        } else {
          _tmpThurStart = _cursor.getString(_cursorIndexOfThurStart);
        }
        final String _tmpThursEnd;
        if (_cursor.isNull(_cursorIndexOfThursEnd)) {
          _tmpThursEnd = null;
        } else {
          _tmpThursEnd = _cursor.getString(_cursorIndexOfThursEnd);
        }
        final String _tmpFriStart;
        if (_cursor.isNull(_cursorIndexOfFriStart)) {
          _tmpFriStart = null;
        } else {
          _tmpFriStart = _cursor.getString(_cursorIndexOfFriStart);
        }
        final String _tmpFriEnd;
        if (_cursor.isNull(_cursorIndexOfFriEnd)) {
          _tmpFriEnd = null;
        } else {
          _tmpFriEnd = _cursor.getString(_cursorIndexOfFriEnd);
        }
        final String _tmpSatStart;
        if (_cursor.isNull(_cursorIndexOfSatStart)) {
          _tmpSatStart = null;
        } else {
          _tmpSatStart = _cursor.getString(_cursorIndexOfSatStart);
        }
        final String _tmpSatEnd;
        if (_cursor.isNull(_cursorIndexOfSatEnd)) {
          _tmpSatEnd = null;
        } else {
          _tmpSatEnd = _cursor.getString(_cursorIndexOfSatEnd);
        }
        // The constructor takes only uid and the fourteen weekday values; create time is set
        // afterwards through the setter.
        _item = new AccessTimePeriod(_tmpUid,_tmpSunStart,_tmpSunEnd,_tmpMonStart,_tmpMonEnd,_tmpTueStart,_tmpTuesEnd,_tmpWedStart,_tmpWedEnd,_tmpThurStart,_tmpThursEnd,_tmpFriStart,_tmpFriEnd,_tmpSatStart,_tmpSatEnd);
        // create_time is read as a long and passed back through the same converter used when
        // binding.
        final long _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(__dateConverter.toDate(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the pooled query is released; both steps run even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the int in the first column of the first row of the caller's query, or 0 when the
  // query returns no rows; for example, a query whose single row holds 3 yields 3. Any further
  // rows or columns are ignored.
  @Override
  protected int countOf(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      int _result = 0;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same body as countOf: the first column of the first row, or 0 when there are no rows.
  @Override
  protected int countOfs(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      int _result = 0;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The list is empty: no converter instances are requested from the database, because the
  // DateConverter used here is created directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
