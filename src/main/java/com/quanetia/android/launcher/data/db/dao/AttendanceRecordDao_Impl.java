/*
 * Stores attendance records in the attendance_record table of a Room database and reads them back,
 * as the concrete class behind AttendanceRecordDao. Writes go through insert, delete and update
 * adapters or shared statements that the constructor builds once, and each write runs in its own
 * transaction that rolls back if the statement throws. Reads map every column of each cursor row
 * onto a new AttendanceRecord, turning SQL NULL into Java null for nullable fields, 0/1 into the
 * sent flag, and create_time through DateConverter. Three reads return LiveData that re-runs
 * whenever the table changes; the others run once on the calling thread and return a plain list.
 * Raw numeric timestamp arguments are compared directly with stored create_time values, so they
 * must use the scale that DateConverter.fromDate produces.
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
import com.quanetia.android.launcher.domain.model.AttendanceRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends the abstract AttendanceRecordDao, so its upsert and upserts bodies, and the abstract
 * queries it declares, come from that class. Every field is final and set in the field initialiser
 * or the constructor. The one RoomDatabase passed in is shared by all adapters and statements, so
 * every method here works on the same connection pool and transaction state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttendanceRecordDao_Impl extends AttendanceRecordDao {
  // The database that every adapter, shared statement, transaction and query in this class runs
  // against; it is set once and never replaced.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR IGNORE statement used by insert and inserts. The insert methods
  // reuse it across calls instead of preparing the SQL each time.
  private final EntityInsertionAdapter<AttendanceRecord> __insertionAdapterOfAttendanceRecord;

  // Converts create_time between Date and the stored number. The same instance is used for insert
  // and update binding, for deleteByDateRange arguments and for reading rows back, so a Date
  // survives the round trip only if fromDate and toDate are inverses.
  private final DateConverter __dateConverter = new DateConverter();

  // Deletes by primary key only: bind reads nothing but get_id(), so every other field of the
  // entity passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<AttendanceRecord> __deletionAdapterOfAttendanceRecord;

  // Rewrites every column of the row whose _id matches the entity's own _id.
  private final EntityDeletionOrUpdateAdapter<AttendanceRecord> __updateAdapterOfAttendanceRecord;

  // Each shared statement below is compiled lazily by Room and handed out through acquire, so the
  // caller must pair every acquire with release, as the methods below do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDateRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSent;

  // Only wires the adapters and statements to the database; no SQL runs here. Each statement's SQL
  // is taken from its createQuery when Room first prepares it.
  public AttendanceRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in createQuery and bind indexes 1 to 12 must stay in step: adding a column
    // means adding a placeholder and a matching bind at the same position.
    this.__insertionAdapterOfAttendanceRecord = new EntityInsertionAdapter<AttendanceRecord>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a constraint conflict, such as a second record with an existing _id,
        // skip that row silently instead of throwing. The skipped insert reports -1 as its row id,
        // and the existing row keeps its old values.
        return "INSERT OR IGNORE INTO `attendance_record` (`_id`,`employeeId`,`eventId`,`verificationType`,`timeZone`,`photo`,`locationLatitude`,`locationLongitude`,`locationAccuracy`,`locationTime`,`sent`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceRecord value) {
        // The _id is bound exactly as the entity holds it; the SQL has no clause that lets the
        // database pick a key, so the caller decides the key.
        stmt.bindLong(1, value.get_id());
        // Each nullable field is checked before binding because bindString and bindDouble take a
        // value; null must go in through bindNull so the column holds SQL NULL rather than a
        // placeholder value.
        if (value.getEmployeeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmployeeId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventId());
        }
        if (value.getVerificationType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVerificationType());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeZone());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoto());
        }
        // Latitude, longitude and accuracy are stored as REAL through bindDouble; accuracy is
        // widened from its Float value here and narrowed again by getFloat when read, which
        // returns the same float it started from.
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLocationLongitude());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLocationAccuracy());
        }
        // locationTime is a raw number stored as given, unlike create_time, which goes through the
        // converter.
        if (value.getLocationTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLocationTime());
        }
        // SQLite has no boolean type, so sent is stored as 1 for true and 0 for false; the readers
        // below treat any non-zero value as true.
        final int _tmp;
        _tmp = value.getSent() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // create_time is bound without a null check, so it relies on the converter accepting
        // whatever getCreateTime returns and yielding a number for bindLong.
        stmt.bindLong(12, __dateConverter.fromDate(value.getCreateTime()));
      }
    };
    // Only the primary key is bound, so two entities with the same _id delete the same row and
    // differing fields make no difference.
    this.__deletionAdapterOfAttendanceRecord = new EntityDeletionOrUpdateAdapter<AttendanceRecord>(__db) {
      @Override
      public String createQuery() {
        // A key with no matching row deletes nothing and raises no error.
        return "DELETE FROM `attendance_record` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceRecord value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // Binds 13 parameters: the 12 column values in insert order, then the key for the WHERE
    // clause.
    this.__updateAdapterOfAttendanceRecord = new EntityDeletionOrUpdateAdapter<AttendanceRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw, which the
        // surrounding transaction in update turns into a rollback. SET _id and WHERE _id take the
        // same value, so this statement cannot change a record's key.
        return "UPDATE OR ABORT `attendance_record` SET `_id` = ?,`employeeId` = ?,`eventId` = ?,`verificationType` = ?,`timeZone` = ?,`photo` = ?,`locationLatitude` = ?,`locationLongitude` = ?,`locationAccuracy` = ?,`locationTime` = ?,`sent` = ?,`create_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceRecord value) {
        // Indexes 1 to 12 mirror the insert adapter's binding, so both write the same column
        // layout; a change to one must be made to the other.
        stmt.bindLong(1, value.get_id());
        if (value.getEmployeeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmployeeId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventId());
        }
        if (value.getVerificationType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVerificationType());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeZone());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoto());
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLocationLatitude());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLocationLongitude());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLocationAccuracy());
        }
        if (value.getLocationTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLocationTime());
        }
        final int _tmp;
        _tmp = value.getSent() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, __dateConverter.fromDate(value.getCreateTime()));
        // Parameter 13 is the WHERE key; with the entity's _id bound here, an entity whose row was
        // never inserted updates nothing.
        stmt.bindLong(13, value.get_id());
      }
    };
    // A statement with no parameters, so it can be reused across calls without rebinding.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  attendance_record";
        return _query;
      }
    };
    // Takes two parameters that deleteByDateRange binds in order as the lower and upper bound;
    // both comparisons are inclusive.
    this.__preparedStmtOfDeleteByDateRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  attendance_record where DATE(create_time) >= ? and DATE(create_time) <= ?";
        return _query;
      }
    };
    // Marks one row as sent by key; the other columns are left unchanged.
    this.__preparedStmtOfUpdateSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE attendance_record SET sent = 1 WHERE _id = ?";
        return _query;
      }
    };
  }

  // Returns the row id reported for the single insert, or -1 when OR IGNORE skipped the row
  // because of a conflict.
  @Override
  public long insert(final AttendanceRecord entity) {
    // Blocks on the database, so it refuses to run while a suspending Room transaction is open on
    // this database.
    __db.assertNotSuspendingTransaction();
    // The begin, setTransactionSuccessful, endTransaction sequence means an exception from the
    // adapter skips the success mark, and endTransaction in finally then rolls back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAttendanceRecord.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all entities in one transaction and returns their row ids in input order. An empty
  // list inserts nothing and returns an empty list; a conflicting entity yields -1 in its slot
  // while the others are still committed.
  @Override
  public List<Long> insert(final List<? extends AttendanceRecord> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned list is built before the commit; if endTransaction fails afterwards the
      // exception replaces the return value.
      List<Long> _result = __insertionAdapterOfAttendanceRecord.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same adapter and transaction handling as insert(AttendanceRecord), so both methods store and
  // return identically.
  @Override
  public long inserts(final AttendanceRecord entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAttendanceRecord.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the key-only delete in its own transaction; a record with no matching row is a no-op.
  @Override
  public void delete(final AttendanceRecord entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAttendanceRecord.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All deletes share one transaction, so if any statement throws, none of the deletes in the list
  // is kept.
  @Override
  public void delete(final List<? extends AttendanceRecord> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAttendanceRecord.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that has this entity's _id with every field of the entity, including
  // nulls, so a partly filled entity clears the columns it leaves null.
  @Override
  public void update(final AttendanceRecord entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAttendanceRecord.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity in turn inside one transaction; with OR ABORT, one failing row throws and
  // rolls back every update in the list.
  @Override
  public void update(final List<? extends AttendanceRecord> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAttendanceRecord.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same adapter and transaction handling as update(AttendanceRecord).
  @Override
  public void updates(final AttendanceRecord entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAttendanceRecord.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps whatever AttendanceRecordDao.upsert does in one transaction, so its separate reads and
  // writes on this DAO commit together or roll back together.
  @Override
  public void upsert(final AttendanceRecord entity) {
    // Unlike the plain writes, no suspending-transaction assertion is made here; the inner DAO
    // calls made by super.upsert still make their own checks, and their transactions nest inside
    // this one.
    __db.beginTransaction();
    try {
      // Any exception from the inherited body skips setTransactionSuccessful, so all changes it
      // made before failing are rolled back.
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list form gets a single outer transaction for the whole list, so a failure on any element
  // undoes the changes made for earlier elements too.
  @Override
  public void upsert(final List<? extends AttendanceRecord> entities) {
    __db.beginTransaction();
    try {
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as upsert(AttendanceRecord) around the inherited upserts body.
  @Override
  public void upserts(final AttendanceRecord entity) {
    __db.beginTransaction();
    try {
      super.upserts(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of attendance_record in one statement; an empty table is a no-op.
  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, so
    // release happens even when the delete or the commit throws.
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

  // Both dates pass through the same converter used for create_time on insert before binding. A
  // null date reaches the converter unchecked.
  @Override
  public void deleteByDateRange(final Date startDate, final Date endDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDateRange.acquire();
    int _argIndex = 1;
    // Index 1 is the lower bound and index 2 the upper bound; swapping them makes the inclusive
    // range empty.
    _stmt.bindLong(_argIndex, __dateConverter.fromDate(startDate));
    _argIndex = 2;
    _stmt.bindLong(_argIndex, __dateConverter.fromDate(endDate));
    __db.beginTransaction();
    try {
      // The number of rows removed is returned by executeUpdateDelete but not passed on, so
      // callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDateRange.release(_stmt);
    }
  }

  // Sets sent to 1 for the row with this key, so queryForUnsent stops returning it. An id with no
  // row changes nothing and reports nothing.
  @Override
  public void updateSent(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSent.release(_stmt);
    }
  }

  // Returns LiveData over every row in table order as stored, with no sorting. The query runs only
  // while the LiveData is observed, and again after each write to attendance_record.
  @Override
  public LiveData<List<AttendanceRecord>> queryForAll() {
    // The statement is acquired once here and kept for the LiveData's lifetime, because the
    // callable below may run it many times.
    final String _sql = "select * from attendance_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the invalidation tracker which writes should re-run the query; false
    // means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"attendance_record"}, false, new Callable<List<AttendanceRecord>>() {
      @Override
      public List<AttendanceRecord> call() throws Exception {
        // Each run opens a fresh cursor over the same statement and closes it in finally, so no
        // cursor outlives a single refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run instead of per row; a missing
          // column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfVerificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationType");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
          final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
          final int _cursorIndexOfLocationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTime");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          // The list is sized to the row count up front so adding rows never grows it; an empty
          // table gives an empty list, not null.
          final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttendanceRecord _item;
            _item = new AttendanceRecord();
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmp_1;
            // isNull is checked first because reading a NULL through getString or getDouble need
            // not yield null, and the entity must keep null distinct from a real value.
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmployeeId);
            }
            _item.setEmployeeId(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventId);
            }
            _item.setEventId(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVerificationType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfVerificationType);
            }
            _item.setVerificationType(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _item.setTimeZone(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhoto);
            }
            _item.setPhoto(_tmp_5);
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfLocationLatitude);
            }
            _item.setLocationLatitude(_tmp_6);
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfLocationLongitude);
            }
            _item.setLocationLongitude(_tmp_7);
            final Float _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
              _tmp_8 = null;
            } else {
              // Read as float to match the entity's Float field, although the column was written
              // with bindDouble.
              _tmp_8 = _cursor.getFloat(_cursorIndexOfLocationAccuracy);
            }
            _item.setLocationAccuracy(_tmp_8);
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocationTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLocationTime);
            }
            _item.setLocationTime(_tmp_9);
            final boolean _tmp_10;
            final int _tmp_11;
            // sent is read without a NULL check; the stored 1/0 from the insert binding becomes
            // true/false here, and any other non-zero value also reads as true.
            _tmp_11 = _cursor.getInt(_cursorIndexOfSent);
            _tmp_10 = _tmp_11 != 0;
            _item.setSent(_tmp_10);
            final Date _tmp_12;
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
            // The stored number goes back through the same converter that wrote it, so create_time
            // reads back as the Date originally inserted.
            _tmp_12 = __dateConverter.toDate(_tmp_13);
            _item.setCreateTime(_tmp_12);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalised, since the LiveData may
        // run it again at any time until then.
        _statement.release();
      }
    });
  }

  // Same as queryForAll, but rows come back in ascending create_time order; rows with equal
  // create_time have no defined order among themselves.
  @Override
  public LiveData<List<AttendanceRecord>> getSortedAttendanceRecords() {
    // Ordering is on the stored number, so it follows chronological order exactly when fromDate
    // keeps earlier dates smaller.
    final String _sql = "select * from attendance_record ORDER BY create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"attendance_record"}, false, new Callable<List<AttendanceRecord>>() {
      @Override
      public List<AttendanceRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfVerificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationType");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
          final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
          final int _cursorIndexOfLocationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTime");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttendanceRecord _item;
            _item = new AttendanceRecord();
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmployeeId);
            }
            _item.setEmployeeId(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventId);
            }
            _item.setEventId(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVerificationType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfVerificationType);
            }
            _item.setVerificationType(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _item.setTimeZone(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhoto);
            }
            _item.setPhoto(_tmp_5);
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfLocationLatitude);
            }
            _item.setLocationLatitude(_tmp_6);
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfLocationLongitude);
            }
            _item.setLocationLongitude(_tmp_7);
            final Float _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getFloat(_cursorIndexOfLocationAccuracy);
            }
            _item.setLocationAccuracy(_tmp_8);
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocationTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLocationTime);
            }
            _item.setLocationTime(_tmp_9);
            final boolean _tmp_10;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSent);
            _tmp_10 = _tmp_11 != 0;
            _item.setSent(_tmp_10);
            final Date _tmp_12;
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
            _tmp_12 = __dateConverter.toDate(_tmp_13);
            _item.setCreateTime(_tmp_12);
            _result.add(_item);
          }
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

  // Returns LiveData over one employee's rows in ascending create_time order, re-run after each
  // write to the table.
  @Override
  public LiveData<List<AttendanceRecord>> getSortedAttendanceRecords(final String empCode) {
    final String _sql = "select * from attendance_record WHERE employeeId = ? ORDER BY create_time";
    // The 1 reserves one bind slot; the value bound now stays in the statement for every later
    // refresh of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null empCode binds SQL NULL, and employeeId = NULL is never true in SQL, so the LiveData
    // then yields an empty list rather than rows with a null employeeId.
    if (empCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, empCode);
    }
    // Refreshes are triggered by any write to attendance_record, including writes for other
    // employees, since the tracker watches the whole table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"attendance_record"}, false, new Callable<List<AttendanceRecord>>() {
      @Override
      public List<AttendanceRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfVerificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationType");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
          final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
          final int _cursorIndexOfLocationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTime");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttendanceRecord _item;
            _item = new AttendanceRecord();
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmployeeId);
            }
            _item.setEmployeeId(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventId);
            }
            _item.setEventId(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfVerificationType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfVerificationType);
            }
            _item.setVerificationType(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _item.setTimeZone(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPhoto);
            }
            _item.setPhoto(_tmp_5);
            final Double _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getDouble(_cursorIndexOfLocationLatitude);
            }
            _item.setLocationLatitude(_tmp_6);
            final Double _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getDouble(_cursorIndexOfLocationLongitude);
            }
            _item.setLocationLongitude(_tmp_7);
            final Float _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getFloat(_cursorIndexOfLocationAccuracy);
            }
            _item.setLocationAccuracy(_tmp_8);
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLocationTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLocationTime);
            }
            _item.setLocationTime(_tmp_9);
            final boolean _tmp_10;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSent);
            _tmp_10 = _tmp_11 != 0;
            _item.setSent(_tmp_10);
            final Date _tmp_12;
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
            _tmp_12 = __dateConverter.toDate(_tmp_13);
            _item.setCreateTime(_tmp_12);
            _result.add(_item);
          }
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

  // Blocking read of every record not yet marked sent, oldest create_time first; updateSent
  // removes a row from this result by setting sent to 1.
  @Override
  public List<AttendanceRecord> queryForUnsent() {
    // A row stored with sent true has 1 and is left out; rows are returned as a fresh list, so
    // later writes do not change a list already returned.
    final String _sql = "select * from attendance_record where sent = 0 ORDER BY create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check sits before the query runs, so calling this inside a suspending transaction throws
    // without touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfVerificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
      final int _cursorIndexOfLocationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTime");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The size hint comes from getCount, which makes the cursor count its rows before the loop
      // reads them.
      final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttendanceRecord _item;
        _item = new AttendanceRecord();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEmployeeId);
        }
        _item.setEmployeeId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfVerificationType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfVerificationType);
        }
        _item.setVerificationType(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item.setPhoto(_tmp_5);
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfLocationLatitude);
        }
        _item.setLocationLatitude(_tmp_6);
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfLocationLongitude);
        }
        _item.setLocationLongitude(_tmp_7);
        final Float _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getFloat(_cursorIndexOfLocationAccuracy);
        }
        _item.setLocationAccuracy(_tmp_8);
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLocationTime)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfLocationTime);
        }
        _item.setLocationTime(_tmp_9);
        final boolean _tmp_10;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfSent);
        _tmp_10 = _tmp_11 != 0;
        _item.setSent(_tmp_10);
        final Date _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmp_12 = __dateConverter.toDate(_tmp_13);
        _item.setCreateTime(_tmp_12);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the statement to Room's
      // pool whether mapping succeeds or throws, unlike the LiveData readers, which hold theirs.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of records whose create_time is at or after timestamp, oldest first. Example:
  // with stored values 100, 150 and 90, a timestamp of 100 returns the rows at 100 and 150 in that
  // order.
  @Override
  public List<AttendanceRecord> getAttendanceRecordFrom(final long timestamp) {
    final String _sql = "select * from attendance_record where create_time >= ? ORDER BY create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // timestamp is bound as a raw number with no conversion, so it has to be on the scale fromDate
    // writes into create_time.
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfVerificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
      final int _cursorIndexOfLocationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTime");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttendanceRecord _item;
        _item = new AttendanceRecord();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEmployeeId);
        }
        _item.setEmployeeId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfVerificationType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfVerificationType);
        }
        _item.setVerificationType(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item.setPhoto(_tmp_5);
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfLocationLatitude);
        }
        _item.setLocationLatitude(_tmp_6);
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfLocationLongitude);
        }
        _item.setLocationLongitude(_tmp_7);
        final Float _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getFloat(_cursorIndexOfLocationAccuracy);
        }
        _item.setLocationAccuracy(_tmp_8);
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLocationTime)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfLocationTime);
        }
        _item.setLocationTime(_tmp_9);
        final boolean _tmp_10;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfSent);
        _tmp_10 = _tmp_11 != 0;
        _item.setSent(_tmp_10);
        final Date _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmp_12 = __dateConverter.toDate(_tmp_13);
        _item.setCreateTime(_tmp_12);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this statement serves exactly one synchronous query.
      _statement.release();
    }
  }

  // Blocking read of records whose create_time lies in the closed range from timestamp1 to
  // timestamp2, oldest first. Example: bounds 100 and 200 include rows stored at 100 and 200;
  // bounds 200 and 100 match nothing.
  @Override
  public List<AttendanceRecord> getAttendanceRecordFrom(final long timestamp1,
      final long timestamp2) {
    // Both bounds are inclusive and compared against the raw stored numbers, the same way as the
    // one-argument overload.
    final String _sql = "select * from attendance_record where create_time >= ? and create_time <= ? ORDER BY create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp1);
    _argIndex = 2;
    // Index 2 holds the upper bound; both values skip the converter, unlike deleteByDateRange,
    // which converts Date arguments first.
    _statement.bindLong(_argIndex, timestamp2);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfVerificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLatitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "locationLongitude");
      final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy");
      final int _cursorIndexOfLocationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTime");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttendanceRecord _item;
        _item = new AttendanceRecord();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEmployeeId);
        }
        _item.setEmployeeId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfVerificationType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfVerificationType);
        }
        _item.setVerificationType(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item.setPhoto(_tmp_5);
        final Double _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getDouble(_cursorIndexOfLocationLatitude);
        }
        _item.setLocationLatitude(_tmp_6);
        final Double _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getDouble(_cursorIndexOfLocationLongitude);
        }
        _item.setLocationLongitude(_tmp_7);
        final Float _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getFloat(_cursorIndexOfLocationAccuracy);
        }
        _item.setLocationAccuracy(_tmp_8);
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLocationTime)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfLocationTime);
        }
        _item.setLocationTime(_tmp_9);
        final boolean _tmp_10;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfSent);
        _tmp_10 = _tmp_11 != 0;
        _item.setSent(_tmp_10);
        final Date _tmp_12;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        _tmp_12 = __dateConverter.toDate(_tmp_13);
        _item.setCreateTime(_tmp_12);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and returns the first column of its first row as an int. Example: a
  // query whose first row holds 7 returns 7; a query with no rows returns 0 instead of throwing.
  @Override
  protected int countOf(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so only the cursor is closed here; nothing releases
    // or reuses the query.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // moveToFirst is false for an empty result, which is why 0 is chosen instead of reading a
      // column that has no row.
      if(_cursor.moveToFirst()) {
        // Only column 0 of row 1 is read; any further rows or columns in the result are ignored.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same result rules as countOf: first column of the first row, or 0 when the query returns no
  // rows.
  @Override
  protected int countOfs(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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

  // Reports no converters for the database to supply, since this class creates its own
  // DateConverter in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
