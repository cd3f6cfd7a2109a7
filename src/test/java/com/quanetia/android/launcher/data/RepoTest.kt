/*
 * Starts Koin with the app's database and repository modules plus a small module of the logger and
 * use cases, then tests IRepo against the Robolectric application's database. Each test gets a
 * fresh context from setUp, and tearDown closes it again. Tests run inside runBlocking so they can
 * call suspend repository methods directly. They cover employee round trips, validity filtering,
 * face deletion, the sent flag on punches, replacement on conflict, and time-bounded queries for
 * photos and messages.
 */
package com.quanetia.android.launcher.data

import android.app.Application
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.di.databaseModule
import com.quanetia.android.launcher.di.repositoryModule
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.Face
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.usecases.common.CreateTableWithDefaultValues
import com.quanetia.android.launcher.usecases.common.Measure
import com.quanetia.android.launcher.usecases.event.GetDefaultAttendanceEvents
import com.quanetia.android.launcher.usecases.log.CLog
import com.quanetia.android.launcher.usecases.log.ICLog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

// The data layer as the program joins it: the Room database from databaseModule, the sources and
// Repo from repositoryModule, and the use cases the database opens with.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepoTest {
    /**
     * Resolved once in setUp from the context started there.
     */
    private lateinit var repo: IRepo
    /**
     * One day in milliseconds, 86,400,000, used to place an employee's validity end a day before
     * or after now.
     */
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(databaseModule, repositoryModule, module {
                // Logger bound to ICLog with the "T-" prefix; the three use cases below resolve
                // their constructor arguments with get().
                single<ICLog> { CLog("T-") }
                single { Measure(get()) }
                single { GetDefaultAttendanceEvents() }
                single { CreateTableWithDefaultValues(get(), get(), get()) }
            })
        }
        // KoinJavaComponent.get resolves from the global context that startKoin just created.
        repo = get(IRepo::class.java)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Password "1234", card "00A1" followed by the code ("00A17" for code 7), valid from 1000 ms
     * after the epoch until end, which defaults to one day from now.
     */
    private fun employee(code: String, name: String = "Ana", role: ERole = ERole.NO_ROLE, end: Date = Date(Date().time + day)) =
        Employee(code = code, name = name, role = role, password = "1234", card = "00A1$code",
            startValidity = Date(1000L), endValidity = end)

    @Test
    fun employeeIsSavedAndReadBackWithCredentialsValidityAndRole() = runBlocking {
        val end = Date(Date().time + day)
        repo.upsertEmployee(employee("7", role = ERole.ADMIN, end = end))
        repo.upsertFingerprint(FingerPrint("7", 3, "fingerTpl"))
        repo.upsertFace(Face("7", "faceTpl"))

        val read = repo.getEmployeeByIdNow("7")!!
        assertEquals(listOf("Ana", "1234", "00A17"), listOf(read.name, read.password, read.card))
        assertEquals(ERole.ADMIN, read.role)
        // Both validity bounds must come back to the millisecond.
        assertEquals(listOf(1000L, end.time), listOf(read.startValidity.time, read.endValidity.time))
        assertEquals("7", repo.getEmployeeByCard("00A17")?.code)
        // Only fingerprint indexes are returned, so finger 3 comes back as [3].
        assertEquals(listOf(3), repo.getFingerprintsIndexByEmployeeCode("7"))
        assertEquals("faceTpl", repo.getFace("7")?.template)
    }

    @Test
    fun validityAndFaceDeletionFollowTheirRules() = runBlocking {
        // Validity ended a day ago: the row still exists, but lookups restricted to valid
        // employees return null.
        repo.upsertEmployee(employee("1", end = Date(Date().time - day)))
        assertNotNull(repo.getEmployeeByIdNow("1"))
        assertNull(repo.queryValidForCodeNow("1"))
        // The validity filter applies to lookup by card as well as by code.
        assertNull(repo.getEmployeeValidByCard("00A11"))

        repo.upsertEmployee(employee("2"))

        repo.upsertFace(Face("2", "faceTpl"))
        // Deleting a face removes only the face; the employee row stays.
        repo.deleteEmployeeFace("2")
        assertNull(repo.getFace("2"))
        assertNotNull(repo.getEmployeeByIdNow("2"))
    }

    @Test
    fun attendanceRecordIsStoredListedUnsentAndMarkedSent() = runBlocking {
        val record = AttendanceRecord(_id = 42L, employeeId = "7", eventId = "1", verificationType = "FP")
        repo.upsertAttendanceRecord(record)

        // A new punch counts as unsent until it is marked.
        assertEquals(listOf(42L), repo.getUnSetAttendanceRecord().map { it._id })
        // The unsent list is passed back so that exactly those records get marked as sent.
        repo.updateAttendanceRecordSent(repo.getUnSetAttendanceRecord())
        assertTrue(repo.getUnSetAttendanceRecord().isEmpty())
        assertEquals(1, repo.countsAttendanceRecords())
        // Marking as sent changes only the flag; the record is still stored and counted.
        assertTrue(repo.getAttendanceRecordFrom(0L).single().sent)
    }

    @Test
    fun conflictingInsertGoesThroughTheUpsertPath() = runBlocking {
        repo.upsertEmployee(employee("5", name = "First"))
        // A second upsert with the same code replaces the first, leaving one row with the new
        // name.
        repo.upsertEmployee(employee("5", name = "Second"))
        assertEquals(1, repo.countsEmployees())
        assertEquals("Second", repo.getEmployeeByIdNow("5")?.name)

        val record = AttendanceRecord(_id = 9L, employeeId = "5", eventId = "1")
        repo.upsertAttendanceRecord(record)
        // A copy with the same _id replaces the stored record, so only eventId "2" remains.
        repo.upsertAttendanceRecord(record.copy(eventId = "2"))
        assertEquals(listOf("2"), repo.getAttendanceRecordFrom(0L).map { it.eventId })
    }

    @Test
    fun photoRangeAndMessageExpiryUseTheirBounds() = runBlocking {
        repo.upsertEmployee(employee("1").apply { photo = "p1"; createTime = Date(1000L) })
        repo.upsertEmployee(employee("2").apply { photo = "p2"; createTime = Date(5000L) })
        // Created at 1000 ms and 5000 ms; the window from 0 to 2000 ms contains only the first.
        assertEquals(listOf("1"), repo.getEmployeesPhotoFrom(0L, 2000L).map { it.code })

        val now = Date()
        repo.upsertsMessage(Message(1, "old", 60, Date(now.time - 2 * 3600 * 1000L), true))
        repo.upsertsMessage(Message(2, "new", 60, now, true))
        // Both messages carry 60, but only the one created two hours before now is returned as
        // expirable.
        assertEquals(listOf(1), repo.queryForCanBeExpired(now).map { it.messageId })
    }
}
