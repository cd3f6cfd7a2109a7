/*
 * Registers the launcher's Room database and its DAOs in Koin. The production module builds the
 * database through LauncherDatabase.buildDatabase, and the test module builds an in-memory one.
 * Both need a Context that Koin can resolve. Each DAO definition resolves the database singleton,
 * so every DAO in a container comes from the same database instance.
 */
package com.quanetia.android.launcher.di

import android.content.Context
import androidx.room.Room
import com.quanetia.android.launcher.data.db.LauncherDatabase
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
import java.util.concurrent.Executors
import org.koin.dsl.module

val databaseModule = module {
    // Koin creates a single definition lazily on its first request and then reuses that one
    // instance for the life of the container.
    single<LauncherDatabase> { LauncherDatabase.buildDatabase(get<Context>()) }
    // Asking for any DAO first builds the database if nothing has resolved it yet.
    single<AttendanceEventDao> { get<LauncherDatabase>().attendanceEventDao() }
    single<AttendanceRecordDao> { get<LauncherDatabase>().attendanceRecordDao() }
    single<EmployeeDao> { get<LauncherDatabase>().employeeDao() }
    single<FingerPrintDao> { get<LauncherDatabase>().fingerPrintDao() }
    single<PalmDao> { get<LauncherDatabase>().palmDao() }
    single<FaceDao> { get<LauncherDatabase>().faceDao() }
    single<MessageDao> { get<LauncherDatabase>().messageDao() }
    single<MessagesEmployeeDao> { get<LauncherDatabase>().messagesEmployeeDao() }
    single<AccessGroupDao> { get<LauncherDatabase>().accessGroupDao() }
    single<AccessHolidayDao> { get<LauncherDatabase>().accessHolidayDao() }
    single<AccessTimePeriodDao> { get<LauncherDatabase>().accessTimePeriodDao() }
}

/**
 * Test Koin module. Provides an in-memory [LauncherDatabase] whose transactions
 * run on a single-thread executor, plus individual DAOs for injection in tests.
 */
val databaseTestModule = module {
    single<LauncherDatabase> {
        // The data lives only in memory, so each new Koin container starts with an empty database.
        Room.inMemoryDatabaseBuilder(get<Context>(), LauncherDatabase::class.java)
            .setTransactionExecutor(Executors.newSingleThreadExecutor())
            .build()
    }
    // This module binds only five DAOs, so asking it for PalmDao or MessageDao fails at
    // resolution.
    single<AttendanceRecordDao> { get<LauncherDatabase>().attendanceRecordDao() }
    single<AttendanceEventDao> { get<LauncherDatabase>().attendanceEventDao() }
    single<EmployeeDao> { get<LauncherDatabase>().employeeDao() }
    single<FingerPrintDao> { get<LauncherDatabase>().fingerPrintDao() }
    single<FaceDao> { get<LauncherDatabase>().faceDao() }
}
