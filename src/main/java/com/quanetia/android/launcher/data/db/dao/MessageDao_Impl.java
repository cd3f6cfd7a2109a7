/*
 * Maps Message objects to and from the message table through Room. Three adapters bind an entity's
 * six fields to positional parameters for insert, delete and update, and a shared statement
 * deletes by id alone. Each write runs in its own transaction, which commits only if no exception
 * escapes, and the upsert variants wrap the base class's logic the same way. Reads either run once
 * on the calling thread or return LiveData that re-runs the query when a watched table changes.
 * All reads turn rows into objects through __readAll, and both dates pass through the one
 * DateConverter.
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
import com.quanetia.android.launcher.domain.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the message table, written by hand. A message ends duration minutes after startTime; a message with no messages_employee link is public.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
  // Every statement compiles against this database, and it owns the transactions that each write
  // opens and closes.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  // This single instance is shared by the binders and __readAll, so dates are written and read
  // back through the same conversion. It is created here directly, and getRequiredConverters
  // returns an empty list.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting row return -1, which sends BaseDao.upsert to update.
        return "INSERT OR IGNORE INTO `message` (`messageId`,`message`,`duration`,`startTime`,`isPublic`,`create_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getMessageId());
        stmt.bindString(2, value.getMessage());
        stmt.bindLong(3, value.getDuration());
        // A null start time is stored as SQL NULL instead of failing; create_time gets the same
        // branch below.
        final Long _tmp4 = __dateConverter.fromDate(value.getStartTime());
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
        // Booleans are stored as 1 or 0, and __readAll reads any nonzero value back as true.
        stmt.bindLong(5, value.isPublic() ? 1 : 0);
        final Long _tmp6 = __dateConverter.fromDate(value.getCreateTime());
        if (_tmp6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp6);
        }
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, and the entity's other fields are ignored. An id with no
        // row deletes nothing and raises no error.
        return "DELETE FROM `message` WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getMessageId());
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The new values fill parameters 1 to 6, and the entity's own id fills WHERE parameter 7,
        // so the row is found by the id the entity already carries. OR ABORT turns a constraint
        // violation into an exception, which rolls back the surrounding transaction.
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`message` = ?,`duration` = ?,`startTime` = ?,`isPublic` = ?,`create_time` = ? WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getMessageId());
        stmt.bindString(2, value.getMessage());
        stmt.bindLong(3, value.getDuration());
        final Long _tmp4 = __dateConverter.fromDate(value.getStartTime());
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
        stmt.bindLong(5, value.isPublic() ? 1 : 0);
        final Long _tmp6 = __dateConverter.fromDate(value.getCreateTime());
        if (_tmp6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp6);
        }
        stmt.bindLong(7, value.getMessageId());
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A shared statement lets every deleteMessage call reuse one compiled statement instead of
        // preparing the SQL again.
        return "DELETE FROM message WHERE messageId = ?";
      }
    };
  }

  @Override
  public long insert(final Message entity) {
    // This throws if the thread is inside a suspending Room transaction, so these blocking writes
    // must not be called from one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the row back.
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends Message> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back one per element, in input order, and the whole batch commits or rolls back
      // together.
      List<Long> _result = __insertionAdapterOfMessage.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Takes the same path as insert(Message) and returns the same kind of row id.
  @Override
  public long inserts(final Message entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Message entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so the caller cannot tell whether a row
      // matched.
      __deletionAdapterOfMessage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends Message> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so a failure partway leaves the whole batch
      // undeleted.
      __deletionAdapterOfMessage.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Message entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends Message> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same path as update(Message).
  @Override
  public void updates(final Message entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Message entity) {
    // The base class's upsert runs inside this transaction, so every write it makes commits or
    // rolls back as one unit.
    __db.beginTransaction();
    try {
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends Message> entities) {
    __db.beginTransaction();
    try {
      // If any element fails, the writes already made for earlier elements roll back too.
      super.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upserts(final Message entity) {
    __db.beginTransaction();
    try {
      super.upserts(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Message> queryForCode(final int id) {
    // The LiveData emits the first matching row, or null when no message has this id.
    final String _sql = "SELECT * FROM message WHERE messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The query reruns whenever the message table changes; false means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"message"}, false, new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Message> _result = __readAll(_cursor);
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every rerun, so it is released only when this callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Message>> queryForAll() {
    final String _sql = "SELECT * FROM message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"message"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Message> _result = __readAll(_cursor);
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
  public List<Message> queryForCanBeExpired(final Date date) {
    // The query adds duration * 60000 to the stored startTime. For example, startTime 1000000 and
    // duration 5 give 1300000, so that row is returned for any bound date above 1300000.
    final String _sql = "SELECT * FROM message WHERE startTime + duration * 60000 < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp1 = __dateConverter.fromDate(date);
    // A null date binds NULL, and a comparison with NULL is never true, so the list comes back
    // empty.
    if (_tmp1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      // The release sits in finally after the cursor closes, so the pooled statement goes back
      // even if mapping throws.
      _statement.release();
    }
  }

  @Override
  public void deleteMessage(final int id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement, and release in finally returns it for the
    // next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    // The id is bound before the transaction begins; the statement is not executed until inside
    // it.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public List<Message> getMessagesEmployee(final String codeEmployee) {
    // A message is returned when any messages_employee row links it to this code, and a duplicated
    // link still yields the message once, because IN is a membership test.
    final String _sql = "SELECT * FROM message WHERE messageId IN (SELECT msgId FROM messages_employee WHERE employeeCode = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL makes employeeCode = NULL never true, so a null code gives an empty list.
    if (codeEmployee == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, codeEmployee);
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
  public LiveData<List<Message>> getPublicMessages() {
    final String _sql = "SELECT * FROM message WHERE messageId NOT IN (SELECT msgId FROM messages_employee)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched because adding or removing a link changes which messages count as
    // public.
    return __db.getInvalidationTracker().createLiveData(new String[] {"message", "messages_employee"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Message> _result = __readAll(_cursor);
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

  // Maps every row of the cursor by column name; create_time is set after construction.
  private List<Message> __readAll(final Cursor _cursor) {
    // Lookups go by name and throw if a column is absent, so any query passed in must select all
    // six columns; SELECT * does.
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
    // The list is sized from the row count, and an empty cursor gives an empty list, never null.
    final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final int _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
      final String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
      final int _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
      final Date _tmpStartTime = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime));
      final boolean _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic) != 0;
      final Date _tmpCreateTime = __dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime));
      final Message _item = new Message(_tmpMessageId, _tmpMessage, _tmpDuration, _tmpStartTime, _tmpIsPublic);
      _item.setCreateTime(_tmpCreateTime);
      _result.add(_item);
    }
    return _result;
  }

  // Returns the first column of the first row as an int, as from a caller-built SELECT COUNT(*);
  // an empty result gives 0.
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

  // Same logic as countOf.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
