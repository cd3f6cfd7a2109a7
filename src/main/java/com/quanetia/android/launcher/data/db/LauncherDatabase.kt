/*
 * Defines the Room database stored in launcher.db, with eleven entity tables and an abstract DAO
 * accessor for each. buildDatabase runs inside the injected measure helper. It configures the
 * builder and registers a callback that launches the injected default-value setup on the IO
 * dispatcher whenever the database is created or opened. Both helpers come from Koin through the
 * companion object, so Koin must be started before buildDatabase is called.
 */
package com.quanetia.android.launcher.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.quanetia.android.launcher.data.db.converters.DateConverter
import com.quanetia.android.launcher.data.db.converters.RoleConverter
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quanetia.android.launcher.data.db.dao.AccessGroupDao
import com.quanetia.android.launcher.data.db.dao.AccessHolidayDao
import com.quanetia.android.launcher.data.db.dao.AccessTimePeriodDao
import com.quanetia.android.launcher.data.db.dao.AttendanceEventDao
import com.quanetia.android.launcher.data.db.dao.AttendanceRecordDao
import com.quanetia.android.launcher.data.db.dao.EmployeeDao
import com.quanetia.android.launcher.data.db.dao.FaceDao
import com.quanetia.android.launcher.data.db.dao.FingerPrintDao
import com.quanetia.android.launcher.data.db.dao.MessageDao
import com.quanetia.android.launcher.data.db.dao.MessagesEmployeeDao
import com.quanetia.android.launcher.data.db.dao.PalmDao
import com.quanetia.android.launcher.domain.model.AccessGroup
import com.quanetia.android.launcher.domain.model.AccessHoliday
import com.quanetia.android.launcher.domain.model.AccessTimePeriod
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.Face
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.domain.model.MessagesEmployee
import com.quanetia.android.launcher.domain.model.Palm
import com.quanetia.android.launcher.usecases.common.CreateTableWithDefaultValues
import com.quanetia.android.launcher.usecases.common.Measure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Source database for Launcher application
 */
@Database(
    entities = [AttendanceRecord::class, Employee::class, Message::class, MessagesEmployee::class, Face::class,
        FingerPrint::class, Palm::class, AttendanceEvent::class, AccessGroup::class, AccessTimePeriod::class,
        AccessHoliday::class],
    version = 1,
    exportSchema = false
)
/**
 * Converters registered here apply to every entity and DAO in this database.
 */
@TypeConverters(DateConverter::class, RoleConverter::class)
abstract class LauncherDatabase : RoomDatabase() {
    companion object : KoinComponent {
        /**
         * Both helpers are resolved lazily from Koin on first use, which happens at the start of
         * buildDatabase.
         */
        private val createTablesWithDefaultValues: CreateTableWithDefaultValues by inject()
        private val measure: Measure by inject()

        fun buildDatabase(context: Context): LauncherDatabase {
            // The block's last expression, the built database, is what measure returns here and so
            // what buildDatabase returns.
            return measure(javaClass, "buildDatabase") {
                val database = Room.databaseBuilder(
                    context,
                    LauncherDatabase::class.java,
                    "launcher.db"
                )
                    .addCallback(object : Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // The setup is launched in a new scope that is neither kept nor
                            // awaited, so buildDatabase returns, and queries can run, before the
                            // default rows are written.
                            CoroutineScope(Dispatchers.IO).launch {
                                createTablesWithDefaultValues()
                            }
                        }

                        // Room calls onOpen on every open, including right after onCreate, so on a
                        // fresh install the default-value setup is launched twice and has to cope
                        // with running repeatedly.
                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)
                            CoroutineScope(Dispatchers.IO).launch {
                                createTablesWithDefaultValues()
                            }
                        }
                    })
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()

                database
            }
        }
    }

    /**
     * Room generates the implementation of each abstract DAO accessor below.
     */
    abstract fun attendanceRecordDao(): AttendanceRecordDao

    abstract fun employeeDao(): EmployeeDao

    abstract fun messageDao(): MessageDao

    abstract fun messagesEmployeeDao(): MessagesEmployeeDao

    abstract fun faceDao(): FaceDao

    abstract fun fingerPrintDao(): FingerPrintDao

    abstract fun palmDao(): PalmDao

    abstract fun attendanceEventDao(): AttendanceEventDao

    abstract fun accessGroupDao(): AccessGroupDao

    abstract fun accessTimePeriodDao(): AccessTimePeriodDao

    abstract fun accessHolidayDao(): AccessHolidayDao
}
