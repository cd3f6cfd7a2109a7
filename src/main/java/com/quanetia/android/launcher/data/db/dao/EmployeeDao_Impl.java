/*
 * Maps Employee objects to and from the employee table, and runs the raw SQL that counts, clears
 * and looks up employee rows and the face table, all through one RoomDatabase. The constructor
 * builds the insert, delete, update and shared statements once. Write methods use them inside a
 * begin, setTransactionSuccessful, endTransaction bracket, so a thrown exception rolls the write
 * back. Read methods bind parameters, run a cursor and close it in finally. Every full-row read
 * goes through __readAll, which uses the same DateConverter and RoleConverter instances the
 * adapters bind with, so stored dates and roles are read back by the mapping that wrote them.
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
import com.quanetia.android.launcher.data.db.converters.RoleConverter;
import com.quanetia.android.launcher.domain.model.ERole;
import com.quanetia.android.launcher.domain.model.Employee;
import com.quanetia.android.launcher.domain.model.EmployeePhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the employee table, written by hand. Validity bounds compare the stored epoch ms of startValidity/endValidity; the photo is the employee row's photo column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmployeeDao_Impl extends EmployeeDao {
  // Database that every statement, cursor and transaction here runs against; the constructor binds
  // the adapters and shared statements below to it.
  private final RoomDatabase __db;

  // Insert adapter used by insert, inserts and the list insert; its OR IGNORE clause leaves a
  // conflicting row as it was rather than replacing it.
  private final EntityInsertionAdapter<Employee> __insertionAdapterOfEmployee;

  // One instance serves both the binding adapters and __readAll, and also converts the curDate
  // parameters of the validity queries.
  private final DateConverter __dateConverter = new DateConverter();

  // Turns ERole into the integer stored in the role column and back; queryIsAnySuperAdmins
  // compares that stored integer directly.
  private final RoleConverter __roleConverter = new RoleConverter();

  // Deletes by the entity's code alone, so any Employee carrying the right code removes the stored
  // row whatever its other fields hold.
  private final EntityDeletionOrUpdateAdapter<Employee> __deletionAdapterOfEmployee;

  // Rewrites every column of the row whose code matches the entity's code.
  private final EntityDeletionOrUpdateAdapter<Employee> __updateAdapterOfEmployee;

  // Built once and reused: each caller acquires it, binds, runs and releases it in finally so the
  // next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmployee;

  // Targets the face table rather than employee, keyed by its employee_code column.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmployeeFace;

  // Clears one employee's photo column but keeps the row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmployeePhoto;

  // Clears the photo column on every employee row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEmployeePhoto;

  // Empties the face table; employee rows, including their face column, are untouched.
  private final SharedSQLiteStatement __preparedStmtOfClearFaces;

  // Only builds objects here; no SQL runs until one of the methods below uses them.
  public EmployeeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmployee = new EntityInsertionAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting row return -1, which sends BaseDao.upsert to update.
        return "INSERT OR IGNORE INTO `employee` (`code`,`name`,`role`,`password`,`card`,`photo`,`face`,`startValidity`,`endValidity`,`tz`,`sent`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the twelve values in the order of createQuery's column list. code, name and tz go
      // through bindString with no null check, so each must be non-null. password, card, photo,
      // face and the three dates bind NULL when absent.
      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        stmt.bindString(1, value.getCode());
        stmt.bindString(2, value.getName());
        // The role is stored as whatever integer RoleConverter.fromRole returns.
        stmt.bindLong(3, __roleConverter.fromRole(value.getRole()));
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getCard() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCard());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoto());
        }
        if (value.getFaceKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFaceKey());
        }
        // When the converter yields null, NULL is stored, and such a row fails every validity
        // comparison in the queries below, because a comparison with NULL is never true in SQL.
        final Long _tmp8 = __dateConverter.fromDate(value.getStartValidity());
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp8);
        }
        final Long _tmp9 = __dateConverter.fromDate(value.getEndValidity());
        if (_tmp9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp9);
        }
        stmt.bindString(10, value.getTz());
        // Stored as 1 or 0; __readAll reads any nonzero value back as true, and getUnSetEmployees
        // selects the rows where it is 0.
        stmt.bindLong(11, value.getSent() ? 1 : 0);
        final Long _tmp12 = __dateConverter.fromDate(value.getCreateTime());
        if (_tmp12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp12);
        }
      }
    };
    this.__deletionAdapterOfEmployee = new EntityDeletionOrUpdateAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `employee` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        stmt.bindString(1, value.getCode());
      }
    };
    this.__updateAdapterOfEmployee = new EntityDeletionOrUpdateAdapter<Employee>(__db) {
      // With OR ABORT, a constraint violation throws; every caller runs this inside a transaction
      // that has not yet been marked successful, so the whole call is rolled back.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `employee` SET `code` = ?,`name` = ?,`role` = ?,`password` = ?,`card` = ?,`photo` = ?,`face` = ?,`startValidity` = ?,`endValidity` = ?,`tz` = ?,`sent` = ?,`create_time` = ? WHERE `code` = ?";
      }

      // Binds the same twelve values as the insert adapter, then the code again as the WHERE key;
      // both come from getCode, so an update never moves a row to a new code.
      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        stmt.bindString(1, value.getCode());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, __roleConverter.fromRole(value.getRole()));
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getCard() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCard());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoto());
        }
        if (value.getFaceKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFaceKey());
        }
        final Long _tmp8 = __dateConverter.fromDate(value.getStartValidity());
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp8);
        }
        final Long _tmp9 = __dateConverter.fromDate(value.getEndValidity());
        if (_tmp9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp9);
        }
        stmt.bindString(10, value.getTz());
        stmt.bindLong(11, value.getSent() ? 1 : 0);
        final Long _tmp12 = __dateConverter.fromDate(value.getCreateTime());
        if (_tmp12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp12);
        }
        // With code "E1" the statement becomes SET code = 'E1', ... WHERE code = 'E1'; an entity
        // whose code has no stored row changes nothing and raises no error.
        stmt.bindString(13, value.getCode());
      }
    };
    // Same effect as the deletion adapter, but keyed by a plain code string, so callers need no
    // Employee object.
    this.__preparedStmtOfDeleteEmployee = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM employee WHERE code = ?";
      }
    };
    this.__preparedStmtOfDeleteEmployeeFace = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM face WHERE employee_code = ?";
      }
    };
    this.__preparedStmtOfDeleteEmployeePhoto = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE employee SET photo = NULL WHERE code = ?";
      }
    };
    this.__preparedStmtOfDeleteAllEmployeePhoto = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE employee SET photo = NULL";
      }
    };
    this.__preparedStmtOfClearFaces = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM face";
      }
    };
  }

  // Runs the insert in its own transaction and returns the row id that the insert adapter reports.
  @Override
  public long insert(final Employee entity) {
    // Room throws here if the thread is inside a suspending Room transaction, which this blocking
    // call would not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEmployee.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in under one transaction, so the ids follow the list order and a failure partway
  // rolls back the rows already inserted.
  @Override
  public List<Long> insert(final List<? extends Employee> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfEmployee.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same adapter and transaction as insert(Employee), so the two behave identically.
  @Override
  public long inserts(final Employee entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEmployee.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the entity's code; a code with no row deletes nothing and does not throw.
  @Override
  public void delete(final Employee entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmployee.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity under one transaction, so a failure on any of them undoes the earlier
  // deletes.
  @Override
  public void delete(final List<? extends Employee> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmployee.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row matching the entity's code in its own transaction.
  @Override
  public void update(final Employee entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEmployee.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every entity under one transaction, so the list is applied completely or not at all.
  @Override
  public void update(final List<? extends Employee> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEmployee.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same adapter and transaction as update(Employee).
  @Override
  public void updates(final Employee entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEmployee.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wrapping the superclass upsert in one transaction makes its insert attempt and any following
  // update commit or roll back together.
  @Override
  public void upsert(final Employee entity) {
    __db.beginTransaction();
    try {
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is upserted under one transaction, so a failure on any entity rolls back all of
  // them.
  @Override
  public void upsert(final List<? extends Employee> entities) {
    __db.beginTransaction();
    try {
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction bracket, around the superclass upserts.
  @Override
  public void upserts(final Employee entity) {
    __db.beginTransaction();
    try {
      super.upserts(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binding happens before beginTransaction; a null code binds NULL, and because code = NULL is
  // never true, nothing is deleted.
  @Override
  public void deleteEmployee(final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmployee.acquire();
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
      // Released after endTransaction in finally, so the shared statement can be reused even when
      // the delete throws.
      __preparedStmtOfDeleteEmployee.release(_stmt);
    }
  }

  // Removes every face row whose employee_code matches, so an employee with several face rows
  // loses all of them; the employee row stays.
  @Override
  public void deleteEmployeeFace(final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmployeeFace.acquire();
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
      __preparedStmtOfDeleteEmployeeFace.release(_stmt);
    }
  }

  // Setting photo to NULL drops the employee from getUserPhotosCount and from both
  // getEmployeesPhotoFrom queries.
  @Override
  public void deleteEmployeePhoto(final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmployeePhoto.acquire();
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
      __preparedStmtOfDeleteEmployeePhoto.release(_stmt);
    }
  }

  // One statement clears every photo; afterwards getUserPhotosCount returns 0.
  @Override
  public void deleteAllEmployeePhoto() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEmployeePhoto.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEmployeePhoto.release(_stmt);
    }
  }

  // Deletes all face rows; afterwards getFacesCount returns 0.
  @Override
  public void clearFaces() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFaces.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFaces.release(_stmt);
    }
  }

  // count(*) always returns one row, so the moveToFirst and isNull guards only yield 0 if the
  // cursor comes back empty.
  @Override
  public int getFacesCount() {
    final String _sql = "select count(*) from face";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result = _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts only cards that are non-null, non-empty and not the string '0'; for stored cards 'A1',
  // '0', '' and NULL the result is 1.
  @Override
  public int getCardsCount() {
    final String _sql = "select count(*) from employee where card IS NOT NULL AND card <> '' AND card <> '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result = _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts passwords that are neither NULL nor empty; unlike getCardsCount, a password of '0' is
  // counted.
  @Override
  public int getPasswordsCount() {
    final String _sql = "select count(*) from employee where password IS NOT NULL AND password <> ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result = _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Any non-null photo counts, including an empty string.
  @Override
  public int getUserPhotosCount() {
    final String _sql = "select count(*) from employee where photo IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result = _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The returned LiveData re-runs the query whenever Room reports the employee table changed. Each
  // run emits the first matching Employee, or null when no row has that code.
  @Override
  public LiveData<Employee> queryForCode(final String code) {
    final String _sql = "SELECT * FROM employee WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    // false means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"employee"}, false, new Callable<Employee>() {
      @Override
      public Employee call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Employee> _result = __readAll(_cursor);
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
        }
      }

      // Every re-run reuses the same bound statement, so it is released only when the callable
      // itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Both placeholders take the same converted curDate, and the bounds are inclusive: if curDate
  // converts to 1000, a row with startValidity 1000 and endValidity 1000 is included.
  @Override
  public LiveData<List<Employee>> queryForAll(final Date curDate) {
    final String _sql = "SELECT * FROM employee WHERE startValidity <= ? AND endValidity >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final Long _tmp1 = __dateConverter.fromDate(curDate);
    if (_tmp1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp1);
    }
    final Long _tmp2 = __dateConverter.fromDate(curDate);
    if (_tmp2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, _tmp2);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"employee"}, false, new Callable<List<Employee>>() {
      @Override
      public List<Employee> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Employee> _result = __readAll(_cursor);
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

  // Blocking counterpart of queryForCode: runs once on the calling thread and returns the first
  // match or null.
  @Override
  public Employee queryForCodeNow(final String code) {
    final String _sql = "SELECT * FROM employee WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Employee> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same query and result as queryForCodeNow.
  @Override
  public Employee getEmployee(final String code) {
    final String _sql = "SELECT * FROM employee WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Employee> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Strict bounds, unlike queryValidByCard: if curDate converts to 1000, a row with startValidity
  // 1000 is excluded, while one with startValidity 999 and endValidity 1001 matches.
  @Override
  public Employee queryValidForCodeNow(final String code, final Date curDate) {
    final String _sql = "SELECT * FROM employee WHERE code = ? AND startValidity < ? AND endValidity > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    final Long _tmp2 = __dateConverter.fromDate(curDate);
    if (_tmp2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, _tmp2);
    }
    final Long _tmp3 = __dateConverter.fromDate(curDate);
    if (_tmp3 == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, _tmp3);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Employee> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same SQL and strict bounds as queryValidForCodeNow, matching on the employee code column.
  @Override
  public Employee queryValidEmployeeByFingerprintCode(final String code, final Date curDate) {
    final String _sql = "SELECT * FROM employee WHERE code = ? AND startValidity < ? AND endValidity > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    final Long _tmp2 = __dateConverter.fromDate(curDate);
    if (_tmp2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, _tmp2);
    }
    final Long _tmp3 = __dateConverter.fromDate(curDate);
    if (_tmp3 == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, _tmp3);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Employee> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inclusive bounds on both ends. If several valid rows share a card, the first row the cursor
  // returns is taken, and with no ORDER BY it is not fixed which one that is.
  @Override
  public Employee queryValidByCard(final String card, final Date curDate) {
    final String _sql = "SELECT * FROM employee WHERE card = ? AND startValidity <= ? AND endValidity >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (card == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, card);
    }
    final Long _tmp2 = __dateConverter.fromDate(curDate);
    if (_tmp2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, _tmp2);
    }
    final Long _tmp3 = __dateConverter.fromDate(curDate);
    if (_tmp3 == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, _tmp3);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Employee> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Ignores validity, so a row whose validity has ended is still returned.
  @Override
  public Employee queryByCard(final String card) {
    final String _sql = "SELECT * FROM employee WHERE card = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (card == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, card);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Employee> _result = __readAll(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // EXISTS yields 1 if any row stores role value 3 and 0 otherwise; that value is compared raw
  // with the integer RoleConverter.fromRole writes.
  @Override
  public int queryIsAnySuperAdmins() {
    final String _sql = "SELECT EXISTS(SELECT * FROM employee WHERE employee.role = 3)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result = _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // timestamp is compared directly with the stored create_time, so it must be in the unit
  // DateConverter writes; rows with NULL create_time never match.
  @Override
  public List<Employee> getEmployeesFrom(final long timestamp) {
    final String _sql = "SELECT * FROM employee WHERE create_time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // code is aliased to employee_code, the name the column lookup below expects, so renaming one
  // requires renaming the other.
  @Override
  public List<EmployeePhoto> getEmployeesPhotoFrom(final long timestamp) {
    final String _sql = "SELECT photo, code AS employee_code FROM employee WHERE photo IS NOT NULL AND create_time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_code");
      final List<EmployeePhoto> _result = new ArrayList<EmployeePhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmployeePhoto _item = new EmployeePhoto();
        _item.setPhoto(_cursor.isNull(_cursorIndexOfPhoto) ? null : _cursor.getString(_cursorIndexOfPhoto));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // BETWEEN includes both ends: from 100 and to 200 return rows created at 100, 150 and 200, and
  // if from is greater than to nothing is returned.
  @Override
  public List<EmployeePhoto> getEmployeesPhotoFrom(final long from, final long to) {
    final String _sql = "SELECT photo, code AS employee_code FROM employee WHERE photo IS NOT NULL AND create_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, from);
    _statement.bindLong(2, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_code");
      final List<EmployeePhoto> _result = new ArrayList<EmployeePhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmployeePhoto _item = new EmployeePhoto();
        _item.setPhoto(_cursor.isNull(_cursorIndexOfPhoto) ? null : _cursor.getString(_cursorIndexOfPhoto));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most 400 rows with sent = 0, and with no ORDER BY the rows in a batch are not
  // fixed. A row keeps appearing in later batches until an update stores sent as nonzero.
  @Override
  public List<Employee> getUnSetEmployees() {
    final String _sql = "SELECT * FROM employee WHERE sent = 0 LIMIT 400";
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

  // Reads the whole table into one list at once.
  @Override
  public List<Employee> getAllEmployees() {
    final String _sql = "SELECT * FROM employee";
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

  // EXISTS gives 0 or 1, so the result is true exactly when a row has this code; a null code
  // yields false.
  @Override
  public boolean isEmployeeExist(final String code) {
    final String _sql = "SELECT EXISTS(SELECT * FROM employee WHERE code = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result = _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
      return _result != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps every row of the cursor by column name; create_time is set after construction.
  private List<Employee> __readAll(final Cursor _cursor) {
    // getColumnIndexOrThrow throws if a column is missing, so any cursor passed in must carry all
    // twelve employee columns, as SELECT * does.
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
    final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
    final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
    final int _cursorIndexOfFaceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "face");
    final int _cursorIndexOfStartValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "startValidity");
    final int _cursorIndexOfEndValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "endValidity");
    final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
    final List<Employee> _result = new ArrayList<Employee>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      final ERole _tmpRole = __roleConverter.toRole(_cursor.getInt(_cursorIndexOfRole));
      final String _tmpPassword = _cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword);
      final String _tmpCard = _cursor.isNull(_cursorIndexOfCard) ? null : _cursor.getString(_cursorIndexOfCard);
      final String _tmpPhoto = _cursor.isNull(_cursorIndexOfPhoto) ? null : _cursor.getString(_cursorIndexOfPhoto);
      final String _tmpFaceKey = _cursor.isNull(_cursorIndexOfFaceKey) ? null : _cursor.getString(_cursorIndexOfFaceKey);
      // A NULL column is passed to the converter as null rather than read as 0.
      final Date _tmpStartValidity = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfStartValidity) ? null : _cursor.getLong(_cursorIndexOfStartValidity));
      final Date _tmpEndValidity = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfEndValidity) ? null : _cursor.getLong(_cursorIndexOfEndValidity));
      final String _tmpTz = _cursor.isNull(_cursorIndexOfTz) ? null : _cursor.getString(_cursorIndexOfTz);
      // Any nonzero value reads as true, which matches the 1 or 0 the adapters write.
      final boolean _tmpSent = _cursor.getInt(_cursorIndexOfSent) != 0;
      final Date _tmpCreateTime = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
      final Employee _item = new Employee(_tmpCode, _tmpName, _tmpRole, _tmpPassword, _tmpCard, _tmpPhoto, _tmpFaceKey, _tmpStartValidity, _tmpEndValidity, _tmpTz, _tmpSent);
      _item.setCreateTime(_tmpCreateTime);
      _result.add(_item);
    }
    return _result;
  }

  // Runs a query supplied by the superclass and returns the first column of the first row, or 0
  // when the cursor is empty; the caller keeps ownership of the query object.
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

  // Same behavior as countOf.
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

  // Both converters are created as fields of this class, so none is requested from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
