/*
 * Runs ProcessAuth end to end under Robolectric on a build reported as qcom/g4pro, with Koin
 * holding the launcher's database, preference and repository modules plus punchModule, which
 * builds the punch chain down to ProcessAuth. setUp has a strict order. It routes the push bind to
 * host, then connects and starts the PushManager. Only then does it connect the lcdk and resolve
 * ProcessAuth, because punchModule hands out the lateinit lcdk field. Each test then checks both
 * ends: the attendance records stored in IRepo and the punches that host received.
 */
package com.quanetia.android.launcher.usecases.launcher.verification

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.di.databaseModule
import com.quanetia.android.launcher.di.preferenceModule
import com.quanetia.android.launcher.di.repositoryModule
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.attendanceevent.GetAttEventName
import com.quanetia.android.launcher.usecases.audio.AudioPlayer
import com.quanetia.android.launcher.usecases.common.BackdoorEmployee
import com.quanetia.android.launcher.usecases.common.CreateTableWithDefaultValues
import com.quanetia.android.launcher.usecases.common.Measure
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.event.GetDefaultAttendanceEvents
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.launcher.*
import com.quanetia.android.launcher.usecases.location.GpsLocation
import com.quanetia.android.launcher.usecases.log.CLog
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.preferences.GetWorkCodeStatus
import com.quanetia.android.launcher.usecases.push.GpsPositionToPush
import com.quanetia.android.launcher.usecases.push.ToPushDate
import com.quanetia.android.launcher.usecases.ui.GetStringById
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.launcher.usecases.updater.Json
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

// A verified employee goes through ProcessAuth as the launcher's managers hand it on: the punch is
// stored and posted to the push service (its stand-in here) on a G4 Pro.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessAuthTest {
    /**
     * Receives whatever the PushManager posts; the tests read host.punches to count and inspect
     * what reached the push side.
     */
    private val host = PushServiceStandIn.Host()
    /**
     * Assigned only in setUp from manager.connect(); punchModule's ILcdk definition reads this
     * field when it is first resolved, so nothing may resolve ILcdk before that assignment.
     */
    private lateinit var lcdk: ILcdk
    private lateinit var auth: ProcessAuth
    private lateinit var repo: IRepo
    private lateinit var settings: SettingPreferences

    /**
     * A dynamic proxy stands in for every ICallbackStatus method. Boolean methods return true only
     * for isCommsEnabled, so push stays enabled and every other flag reads false. Int methods
     * return 0, and all others return null.
     */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICallbackStatus::class.java)) { _, m, _ ->
        when (m.returnType) {
            Boolean::class.javaPrimitiveType -> m.name == "isCommsEnabled"
            Int::class.javaPrimitiveType -> 0
            else -> null
        }
    } as ICallbackStatus

    /**
     * Every definition is a lazy single resolved by constructor type, so the get() calls are
     * matched against this module and the three launcher modules passed to initLcdk in setUp.
     */
    private val punchModule = module {
        // Reads the lcdk field at resolution time, which is why auth, repo and settings are
        // fetched only after lcdk is assigned.
        single<ILcdk> { lcdk }
        single<ICLog> { CLog("T-") }
        single { Trying(get()) }
        single { Measure(get()) }
        single { GetDefaultAttendanceEvents() }
        single { CreateTableWithDefaultValues(get(), get(), get()) }
        single { SendEventBus() }
        single { BackdoorEmployee() }
        single { AudioPlayer(activity = get(), settingPreferences = get(), log = get()) }
        single { FailedVerification(get(), get(), get()) }
        single { CheckDuplicatedPunch(get()) }
        single { PhotoCameraMode(get(), get(), get()) }
        // ActivateRelay gets Dispatchers.IO explicitly, unlike the other definitions, which take
        // only injected dependencies.
        single { ActivateRelay(settings = get(), lcdk = get(), log = get(), ioDispatcher = Dispatchers.IO) }
        single { GetStringById(context = get()) }
        single { GetAttEventName(get()) }
        single { PhotoBase64Bitmap(get()) }
        single { GpsLocation(context = get()) }
        single { ToPushDate(get()) }
        single { GpsPositionToPush(get(), get()) }
        single { Json() }
        single { GetWorkCodeStatus(get(), get(), get(), get()) }
        single { ProcessSuccessfulPunch(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single { ProcessPunch(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single { ProcessLogin(get(), get()) }
        single { ExportPunches() }
        single { ProcessLoginExportPunches(get()) }
        // ProcessAuth sits at the top of the chain and is the only use case the tests call
        // directly.
        single { ProcessAuth(get(), get(), get()) }
    }

    @Before
    fun setUp() {
        // The build values are set before initLcdk and connect so the lcdk is built for a G4 Pro,
        // as LcdkManagerTest shows for the same pair.
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setDevice("g4pro")
        val app = RuntimeEnvironment.getApplication()
        // Koin starts here with the extra modules, but the returned manager is connected only
        // after the push service is running.
        val manager = LauncherLcdkManager.initLcdk(app, listOf(databaseModule, preferenceModule, repositoryModule, punchModule))
        // Robolectric answers a bindService for the push intent by returning host as the bound
        // binder, so no real service is needed.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PushServiceStandIn.ACTION).setPackage(PushServiceStandIn.PACKAGE),
            ComponentName(PushServiceStandIn.PACKAGE, PushServiceStandIn::class.java.name), host)
        // The cast requires initLcdk to have registered a PushManager as the IPushManager; any
        // other implementation throws here.
        val push = get(IPushManager::class.java) as PushManager
        push.connect("SN-1", "push.example.com/iclock", 8081, false)
        // Runs the main looper so the queued service connection reaches PushManager before start
        // is called.
        shadowOf(Looper.getMainLooper()).idle()
        // Asserting start makes setUp fail at once if the bind did not complete, rather than
        // failing later on an empty host.punches.
        assertTrue(push.start(listener))
        lcdk = manager.connect()
        auth = get(ProcessAuth::class.java)
        repo = get(IRepo::class.java)
        settings = get(SettingPreferences::class.java)
        // Validity runs from the epoch to Long.MAX_VALUE, so queryValidForCodeNow("42") finds Ana
        // whenever the test runs.
        runBlocking { repo.upsertEmployee(Employee(code = "42", name = "Ana", startValidity = Date(0), endValidity = Date(Long.MAX_VALUE))) }
    }

    @After
    fun tearDown() {
        // Stops the Koin context that initLcdk started, so the next test's initLcdk can start a
        // fresh one.
        org.koin.core.context.stopKoin()
    }

    /**
     * Each call blocks until ProcessAuth has finished, so records and host punches can be checked
     * right afterwards.
     */
    private fun punch(employee: Employee?) = runBlocking { auth(VerificationType.CARD, employee) }

    @Test
    fun verifiedEmployeeIsStoredAndPostedAsPunch() {
        punch(repo.queryValidForCodeNow("42"))

        // single() fails unless exactly one attendance record was stored since time 0.
        val record = repo.getAttendanceRecordFrom(0L).single()
        // The record must carry employee 42, event id "0" and verification type "CARD", and it
        // must be flagged sent, matching the punch host received.
        assertEquals(listOf("42", "0", "CARD", true), listOf(record.employeeId, record.eventId, record.verificationType, record.sent))
        assertEquals(listOf("42"), host.punches.map { it.pin })
    }

    @Test
    fun duplicateInsideThePeriodAndUnverifiedOrBackdoorEmployeesAreNotPunched() {
        // With a 60 period, the second punch of Ana, made straight after the first, falls inside
        // it and counts as a duplicate.
        settings.duplicatedPunchPeriod = 60
        val ana = repo.queryValidForCodeNow("42")
        punch(ana)
        punch(ana)
        // A null employee stands for a failed verification.
        punch(null)
        // The employee returned by BackdoorEmployee goes through ProcessAuth too.
        punch(get<BackdoorEmployee>(BackdoorEmployee::class.java).invoke())

        // Four punch calls must leave one record and one post: only Ana's first punch.
        assertEquals(1, repo.getAttendanceRecordFrom(0L).size)
        assertEquals(1, host.punches.size)
    }
}
