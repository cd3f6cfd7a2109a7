/*
 * Persists MessagesEmployee rows in the messages_employee table, where each row links an
 * employeeCode and a msgId and carries a create_time. The constructor builds the statement
 * adapters and shared statements once, and every method below reuses them. Each write runs in a
 * database transaction that commits only after setTransactionSuccessful, so a thrown exception
 * rolls the whole call back. Dates become longs through DateConverter before binding, and the
 * count queries read one integer from a caller-built query.
 */
package com.quanetia.android.launcher.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanetia.android.launcher.data.db.converters.DateConverter;
import com.quanetia.android.launcher.domain.model.MessagesEmployee;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagesEmployeeDao_Impl extends MessagesEmployeeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessagesEmployee> __insertionAdapterOfMessagesEmployee;

  // Created directly for this DAO instance, so nothing has to be registered from outside; this is
  // why getRequiredConverters returns an empty list.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<MessagesEmployee> __deletionAdapterOfMessagesEmployee;

  private final EntityDeletionOrUpdateAdapter<MessagesEmployee> __updateAdapterOfMessagesEmployee;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmployeeMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeletePrivateMessage;

  public MessagesEmployeeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessagesEmployee = new EntityInsertionAdapter<MessagesEmployee>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of throwing, so a duplicate
        // insert does not fail the transaction.
        return "INSERT OR IGNORE INTO `messages_employee` (`employeeCode`,`msgId`,`create_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessagesEmployee entity) {
        // bindString rejects null, so a missing code must be bound as SQL NULL instead.
        if (entity.getEmployeeCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmployeeCode());
        }
        statement.bindLong(2, entity.getMsgId());
        statement.bindLong(3, __dateConverter.fromDate(entity.getCreateTime()));
      }
    };
    this.__deletionAdapterOfMessagesEmployee = new EntityDeletionOrUpdateAdapter<MessagesEmployee>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by the employeeCode and msgId pair; under SQL rules, a NULL
        // employeeCode never satisfies the equality test.
        return "DELETE FROM `messages_employee` WHERE `employeeCode` = ? AND `msgId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessagesEmployee entity) {
        if (entity.getEmployeeCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmployeeCode());
        }
        statement.bindLong(2, entity.getMsgId());
      }
    };
    this.__updateAdapterOfMessagesEmployee = new EntityDeletionOrUpdateAdapter<MessagesEmployee>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Positions 1 to 3 are the new values and positions 4 and 5 are the WHERE key. Both come
        // from the same entity, so the key is rewritten with its own values and only create_time
        // can actually change. OR ABORT throws on a constraint conflict, which rolls back the
        // surrounding transaction.
        return "UPDATE OR ABORT `messages_employee` SET `employeeCode` = ?,`msgId` = ?,`create_time` = ? WHERE `employeeCode` = ? AND `msgId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessagesEmployee entity) {
        if (entity.getEmployeeCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmployeeCode());
        }
        statement.bindLong(2, entity.getMsgId());
        statement.bindLong(3, __dateConverter.fromDate(entity.getCreateTime()));
        // The key is bound a second time for the WHERE clause, using the same null handling as
        // position 1.
        if (entity.getEmployeeCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEmployeeCode());
        }
        statement.bindLong(5, entity.getMsgId());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the same statement out through
    // acquire and release. Callers must release it after each use so that it can be reused.
    this.__preparedStmtOfDeleteEmployeeMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from messages_employee where employeeCode = ? and msgId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePrivateMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from messages_employee where msgId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MessagesEmployee messagesEmployee) {
    // Throws if called from a context that inherits a suspending transaction, where blocking
    // database access is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. For a row skipped by OR IGNORE, Android's insert reports -1.
      final long _result = __insertionAdapterOfMessagesEmployee.insertAndReturnId(messagesEmployee);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends MessagesEmployee> messagesEmployee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are inserted in one transaction, and the ids come back in list order. If any row
      // throws, none of the rows stay inserted.
      final List<Long> _result = __insertionAdapterOfMessagesEmployee.insertAndReturnIdsList(messagesEmployee);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long inserts(final MessagesEmployee messagesEmployee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the same path as insert(MessagesEmployee): one row, one transaction, and the row
      // id is returned.
      final long _result = __insertionAdapterOfMessagesEmployee.insertAndReturnId(messagesEmployee);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MessagesEmployee messagesEmployee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's key and runs the DELETE. The affected-row count is discarded, so
      // deleting a row that does not exist passes silently.
      __deletionAdapterOfMessagesEmployee.handle(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends MessagesEmployee> messagesEmployee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity inside this single transaction, so either
      // all of the deletes apply or none do.
      __deletionAdapterOfMessagesEmployee.handleMultiple(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MessagesEmployee messagesEmployee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessagesEmployee.handle(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends MessagesEmployee> messagesEmployee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated in turn, and an abort on any one of them rolls back every earlier
      // update in the list.
      __updateAdapterOfMessagesEmployee.handleMultiple(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updates(final MessagesEmployee messagesEmployee) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessagesEmployee.handle(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final MessagesEmployee messagesEmployee) {
    // Unlike the other methods, there is no assertNotSuspendingTransaction check here. The
    // transaction makes whatever super.upsert writes commit or roll back as one unit.
    __db.beginTransaction();
    try {
      super.upsert(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends MessagesEmployee> messagesEmployee) {
    __db.beginTransaction();
    try {
      // The whole list is handled by super.upsert inside one transaction.
      super.upsert(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upserts(final MessagesEmployee messagesEmployee) {
    __db.beginTransaction();
    try {
      // Delegates to super.upserts under the same transaction wrapping.
      super.upserts(messagesEmployee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEmployeeMessage(final String employeeCode, final int msgId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. Release sits in the
    // finally block, so the statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmployeeMessage.acquire();
    int _argIndex = 1;
    if (employeeCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, employeeCode);
    }
    // Positions follow the order of the placeholders: employeeCode first, then msgId.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEmployeeMessage.release(_stmt);
    }
  }

  @Override
  public void deletePrivateMessage(final int msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrivateMessage.acquire();
    int _argIndex = 1;
    // Only msgId is bound, so every row for that message is removed, whatever its employeeCode.
    _stmt.bindLong(_argIndex, msgId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePrivateMessage.release(_stmt);
    }
  }

  @Override
  protected int countOf(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // Passing false reads straight from the live cursor without copying it into memory, and null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final int _result;
      // The count is taken from column 0 of the first row. An empty result yields 0 rather than an
      // error. For example, a query returning no rows gives 0, and one returning the single value
      // 7 gives 7.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor in finally releases it even if reading the value throws.
      _cursor.close();
    }
  }

  @Override
  protected int countOfs(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // Uses the same logic as countOf: the first column of the first row, or 0 when the result is
    // empty.
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The list is empty because the one converter this class uses is instantiated in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
