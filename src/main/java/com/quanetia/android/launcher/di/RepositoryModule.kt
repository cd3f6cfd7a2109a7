/*
 * Wires the launcher's data layer into Koin: each repository interface is bound to its source
 * implementation, and a cached employee holder, an employee getter and test-data generators are
 * registered on top. Every definition is a single, so Koin builds it lazily on first request and
 * then hands out that one instance for the container's life. Constructor arguments come from
 * get(), which Koin resolves by parameter type from any loaded module when the object is built, so
 * the order of lines here does not matter.
 */
package com.quanetia.android.launcher.di

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAccessGroupsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAccessHolidaysRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAccessTimePeriodsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAttendanceEventsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IAttendanceRecordsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IEmployeesRepo
import com.quanetia.android.launcher.data.interfaces.repos.IFacesRepo
import com.quanetia.android.launcher.data.interfaces.repos.IFingerPrintsRepo
import com.quanetia.android.launcher.data.interfaces.repos.IMessagesRepo
import com.quanetia.android.launcher.data.interfaces.repos.IPalmsRepo
import com.quanetia.android.launcher.data.source.AccessGroupSource
import com.quanetia.android.launcher.data.source.AccessHolidaySource
import com.quanetia.android.launcher.data.source.AccessTimePeriodSource
import com.quanetia.android.launcher.data.source.AttendanceEventSource
import com.quanetia.android.launcher.data.source.AttendanceRecordSource
import com.quanetia.android.launcher.data.source.EmployeeSource
import com.quanetia.android.launcher.data.source.FaceSource
import com.quanetia.android.launcher.data.source.FingerPrintSource
import com.quanetia.android.launcher.data.source.MessageSource
import com.quanetia.android.launcher.data.source.PalmSource
import com.quanetia.android.launcher.data.source.Repo
import com.quanetia.android.launcher.data.source.employe.CacheEmployee
import com.quanetia.android.launcher.data.source.employe.GetVEmploye
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateAttendanceRecords
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateEmployeePhotos
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateEmployees
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateFingerprints
import org.koin.dsl.module

val repositoryModule = module {
    // The typed single registers the instance under the interface only, so callers must inject
    // IAttendanceEventsRepo rather than the concrete source.
    single<IAttendanceEventsRepo> { AttendanceEventSource(get()) }
    // Two get() calls, each resolved by its constructor parameter's type; Koin throws at first
    // injection if either type has no definition.
    single<IMessagesRepo> { MessageSource(get(), get()) }
    single<IPalmsRepo> { PalmSource(get()) }
    single<IAttendanceRecordsRepo> { AttendanceRecordSource(get()) }
    single<IFingerPrintsRepo> { FingerPrintSource(get()) }
    single<IEmployeesRepo> { EmployeeSource(get()) }
    single<IFacesRepo> { FaceSource(get()) }
    single<IAccessGroupsRepo> { AccessGroupSource(get()) }
    single<IAccessHolidaysRepo> { AccessHolidaySource(get()) }
    single<IAccessTimePeriodsRepo> { AccessTimePeriodSource(get()) }
    single<IRepo> { Repo(get()) }

    // Cache repositories
    single { CacheEmployee(get()) }

    // Get use cases
    single<GetVEmploye> { GetVEmploye(get(), get(), get(), get()) }

    // Data generator use cases
    single { GenerateEmployees(get(), get()) }
    single { GenerateAttendanceRecords(get(), get(), get()) }
    single { GenerateEmployeePhotos(get(), get(), get(), get()) }
    // The number of get() calls must match each constructor's parameters; adding a parameter means
    // adding a get() here.
    single { GenerateFingerprints(get(), get(), get(), get(), get()) }
}
