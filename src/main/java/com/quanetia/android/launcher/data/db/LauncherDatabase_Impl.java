/*
 * Builds the launcher's SQLite database on Room. createOpenHelper gives Room a delegate that runs
 * the CREATE_TABLES list on a new file, drops the tables in TABLES on a destructive migration and
 * reports opens to the registered callbacks; Room compares the hash row in room_master_table with
 * IDENTITY_HASH. TABLES also drives clearAllTables and the invalidation tracker, so a new table
 * belongs in both arrays. Each DAO getter creates its DAO lazily under double-checked locking on
 * the database object.
 */
package com.quanetia.android.launcher.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quanetia.android.launcher.data.db.dao.AccessGroupDao;
import com.quanetia.android.launcher.data.db.dao.AccessGroupDao_Impl;
import com.quanetia.android.launcher.data.db.dao.AccessHolidayDao;
import com.quanetia.android.launcher.data.db.dao.AccessHolidayDao_Impl;
import com.quanetia.android.launcher.data.db.dao.AccessTimePeriodDao;
import com.quanetia.android.launcher.data.db.dao.AccessTimePeriodDao_Impl;
import com.quanetia.android.launcher.data.db.dao.AttendanceEventDao;
import com.quanetia.android.launcher.data.db.dao.AttendanceEventDao_Impl;
import com.quanetia.android.launcher.data.db.dao.AttendanceRecordDao;
import com.quanetia.android.launcher.data.db.dao.AttendanceRecordDao_Impl;
import com.quanetia.android.launcher.data.db.dao.EmployeeDao;
import com.quanetia.android.launcher.data.db.dao.EmployeeDao_Impl;
import com.quanetia.android.launcher.data.db.dao.FaceDao;
import com.quanetia.android.launcher.data.db.dao.FaceDao_Impl;
import com.quanetia.android.launcher.data.db.dao.FingerPrintDao;
import com.quanetia.android.launcher.data.db.dao.FingerPrintDao_Impl;
import com.quanetia.android.launcher.data.db.dao.MessageDao;
import com.quanetia.android.launcher.data.db.dao.MessageDao_Impl;
import com.quanetia.android.launcher.data.db.dao.MessagesEmployeeDao;
import com.quanetia.android.launcher.data.db.dao.MessagesEmployeeDao_Impl;
import com.quanetia.android.launcher.data.db.dao.PalmDao;
import com.quanetia.android.launcher.data.db.dao.PalmDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written Room implementation of LauncherDatabase. The open helper creates the eleven entity
 * tables with the columns the DAO implementations read and write; each DAO is built once, on first
 * request.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LauncherDatabase_Impl extends LauncherDatabase {
  // Drop, delete and change tracking all walk this list; room_master_table is left out, so
  // clearing or dropping keeps the hash row, and createAllTables rewrites it anyway.
  private static final String[] TABLES = {"attendance_record", "employee", "message", "messages_employee",
      "face", "finger_print", "palm", "attendance_event", "access_group", "access_time_period", "access_holiday"};

  // Runs in this order on a new file. IF NOT EXISTS lets the list rerun over tables that survive,
  // and index is quoted in backticks because INDEX is an SQL keyword; the DAOs quote it the same
  // way. Column names and order here must match what the DAO adapters bind and read. IDENTITY_HASH
  // is a compile-time constant, so using it above its declaration still yields its text, not null,
  // and the last statement keeps a single hash row by replacing it on every run.
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `attendance_record` (`_id` INTEGER NOT NULL, `employeeId` TEXT NOT NULL, `eventId` TEXT NOT NULL, `verificationType` TEXT, `timeZone` TEXT NOT NULL, `photo` TEXT, `locationLatitude` REAL, `locationLongitude` REAL, `locationAccuracy` REAL, `locationTime` INTEGER, `sent` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`_id`))",
      "CREATE INDEX IF NOT EXISTS `index_attendance_record__id` ON `attendance_record` (`_id`)",
      "CREATE TABLE IF NOT EXISTS `employee` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `role` INTEGER NOT NULL, `password` TEXT, `card` TEXT, `photo` TEXT, `face` TEXT, `startValidity` INTEGER NOT NULL, `endValidity` INTEGER NOT NULL, `tz` TEXT NOT NULL, `sent` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`code`))",
      "CREATE INDEX IF NOT EXISTS `index_employee_code` ON `employee` (`code`)",
      "CREATE TABLE IF NOT EXISTS `message` (`messageId` INTEGER NOT NULL, `message` TEXT NOT NULL, `duration` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `isPublic` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`messageId`))",
      "CREATE TABLE IF NOT EXISTS `messages_employee` (`employeeCode` TEXT NOT NULL, `msgId` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`employeeCode`, `msgId`))",
      "CREATE TABLE IF NOT EXISTS `face` (`employee_code` TEXT NOT NULL, `template` TEXT NOT NULL, `sent` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`employee_code`))",
      "CREATE INDEX IF NOT EXISTS `index_face_employee_code` ON `face` (`employee_code`)",
      "CREATE TABLE IF NOT EXISTS `finger_print` (`employee_code` TEXT NOT NULL, `index` INTEGER NOT NULL, `template` TEXT NOT NULL, `sent` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`employee_code`, `index`))",
      "CREATE INDEX IF NOT EXISTS `index_finger_print_employee_code` ON `finger_print` (`employee_code`)",
      "CREATE TABLE IF NOT EXISTS `palm` (`employeeCode` TEXT NOT NULL, `index` INTEGER NOT NULL, `template` TEXT NOT NULL, `sent` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`employeeCode`, `index`))",
      "CREATE TABLE IF NOT EXISTS `attendance_event` (`code` TEXT NOT NULL, `index` INTEGER NOT NULL, `name` TEXT NOT NULL, `create_time` INTEGER, PRIMARY KEY(`code`))",
      "CREATE INDEX IF NOT EXISTS `index_attendance_event_code` ON `attendance_event` (`code`)",
      "CREATE TABLE IF NOT EXISTS `access_group` (`groupId` INTEGER NOT NULL, `verify` INTEGER NOT NULL, `validHoliday` INTEGER NOT NULL, `tperiod1` INTEGER NOT NULL, `tperiod2` INTEGER NOT NULL, `tperiod3` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`groupId`))",
      "CREATE TABLE IF NOT EXISTS `access_time_period` (`uid` INTEGER NOT NULL, `sunStart` TEXT NOT NULL, `sunEnd` TEXT NOT NULL, `monStart` TEXT NOT NULL, `monEnd` TEXT NOT NULL, `tueStart` TEXT NOT NULL, `tuesEnd` TEXT NOT NULL, `wedStart` TEXT NOT NULL, `wedEnd` TEXT NOT NULL, `thurStart` TEXT NOT NULL, `thursEnd` TEXT NOT NULL, `friStart` TEXT NOT NULL, `friEnd` TEXT NOT NULL, `satStart` TEXT NOT NULL, `satEnd` TEXT NOT NULL, `create_time` INTEGER, PRIMARY KEY(`uid`))",
      "CREATE TABLE IF NOT EXISTS `access_holiday` (`uid` INTEGER NOT NULL, `holidayName` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `timeZone` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`uid`))",
      "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
      "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + LauncherDatabase_Impl.IDENTITY_HASH + "')"
  };

  // Changes whenever the table definitions above change, so an old file is rebuilt (destructive
  // migration) instead of being read with the wrong columns.
  private static final String IDENTITY_HASH = "launcher-db-v1-a";

  // volatile lets the double-checked getters below publish a fully built DAO to every thread.
  private volatile AttendanceRecordDao _attendanceRecordDao;
  private volatile EmployeeDao _employeeDao;
  private volatile MessageDao _messageDao;
  private volatile MessagesEmployeeDao _messagesEmployeeDao;
  private volatile FaceDao _faceDao;
  private volatile FingerPrintDao _fingerPrintDao;
  private volatile PalmDao _palmDao;
  private volatile AttendanceEventDao _attendanceEventDao;
  private volatile AccessGroupDao _accessGroupDao;
  private volatile AccessTimePeriodDao _accessTimePeriodDao;
  private volatile AccessHolidayDao _accessHolidayDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Schema version 1: a file stored with another version goes through Room's migration handling
    // rather than createAllTables. The same hash is passed as both the identity and the legacy
    // hash, so a stored row must equal IDENTITY_HASH.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        for (String _sql : CREATE_TABLES) {
          db.execSQL(_sql);
        }
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the tables in TABLES are dropped; the callbacks then learn of the destructive
        // migration.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks is read into a local and checked because no callbacks may have been
        // registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored and the invalidation tracker is set up on it before the
        // callbacks run, so anything a callback does already sees the stored connection and a
        // ready tracker.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Always reports the schema as valid, so Room never compares the file's columns with the
        // entities; a missing column shows up only when a DAO's getColumnIndexOrThrow fails.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // config.name is the file name chosen when the database was built; SupportSQLiteOpenHelper
    // treats a null name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; createLiveData in a DAO can watch only table names listed in
    // TABLES, and Room rejects any other name with IllegalArgumentException.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO is listed with no required converters; AttendanceEventDao_Impl creates its own
    // DateConverter instead of taking one from the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    for (Class<?> _dao : Arrays.<Class<?>>asList(AttendanceRecordDao.class, EmployeeDao.class, MessageDao.class,
        MessagesEmployeeDao.class, FaceDao.class, FingerPrintDao.class, PalmDao.class, AttendanceEventDao.class,
        AccessGroupDao.class, AccessTimePeriodDao.class, AccessHolidayDao.class)) {
      _typeConvertersMap.put(_dao, Collections.<Class<?>>emptyList());
    }
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so moving past version 1 rests on migrations given to the
    // builder.
    return Collections.<Migration>emptyList();
  }

  @Override
  public AttendanceRecordDao attendanceRecordDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one. Every getter below follows
    // this pattern on its own field.
    if (_attendanceRecordDao == null) {
      synchronized (this) {
        // Each DAO gets this database, so its transactions and queries run on this database's
        // connection.
        if (_attendanceRecordDao == null) _attendanceRecordDao = new AttendanceRecordDao_Impl(this);
      }
    }
    return _attendanceRecordDao;
  }

  @Override
  public EmployeeDao employeeDao() {
    if (_employeeDao == null) {
      synchronized (this) {
        if (_employeeDao == null) _employeeDao = new EmployeeDao_Impl(this);
      }
    }
    return _employeeDao;
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao == null) {
      synchronized (this) {
        if (_messageDao == null) _messageDao = new MessageDao_Impl(this);
      }
    }
    return _messageDao;
  }

  @Override
  public MessagesEmployeeDao messagesEmployeeDao() {
    if (_messagesEmployeeDao == null) {
      synchronized (this) {
        if (_messagesEmployeeDao == null) _messagesEmployeeDao = new MessagesEmployeeDao_Impl(this);
      }
    }
    return _messagesEmployeeDao;
  }

  @Override
  public FaceDao faceDao() {
    if (_faceDao == null) {
      synchronized (this) {
        if (_faceDao == null) _faceDao = new FaceDao_Impl(this);
      }
    }
    return _faceDao;
  }

  @Override
  public FingerPrintDao fingerPrintDao() {
    if (_fingerPrintDao == null) {
      synchronized (this) {
        if (_fingerPrintDao == null) _fingerPrintDao = new FingerPrintDao_Impl(this);
      }
    }
    return _fingerPrintDao;
  }

  @Override
  public PalmDao palmDao() {
    if (_palmDao == null) {
      synchronized (this) {
        if (_palmDao == null) _palmDao = new PalmDao_Impl(this);
      }
    }
    return _palmDao;
  }

  @Override
  public AttendanceEventDao attendanceEventDao() {
    if (_attendanceEventDao == null) {
      synchronized (this) {
        if (_attendanceEventDao == null) _attendanceEventDao = new AttendanceEventDao_Impl(this);
      }
    }
    return _attendanceEventDao;
  }

  @Override
  public AccessGroupDao accessGroupDao() {
    if (_accessGroupDao == null) {
      synchronized (this) {
        if (_accessGroupDao == null) _accessGroupDao = new AccessGroupDao_Impl(this);
      }
    }
    return _accessGroupDao;
  }

  @Override
  public AccessTimePeriodDao accessTimePeriodDao() {
    if (_accessTimePeriodDao == null) {
      synchronized (this) {
        if (_accessTimePeriodDao == null) _accessTimePeriodDao = new AccessTimePeriodDao_Impl(this);
      }
    }
    return _accessTimePeriodDao;
  }

  @Override
  public AccessHolidayDao accessHolidayDao() {
    // A new DAO needs a volatile field, a getter like this one, its class in
    // getRequiredTypeConverters and its table in TABLES and CREATE_TABLES.
    if (_accessHolidayDao == null) {
      synchronized (this) {
        if (_accessHolidayDao == null) _accessHolidayDao = new AccessHolidayDao_Impl(this);
      }
    }
    return _accessHolidayDao;
  }
}
