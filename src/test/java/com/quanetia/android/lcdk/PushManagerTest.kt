/*
 * Exercises PushManager on its own: it is built directly with a silent log, and Koin holds only
 * the three definitions it resolves. setUp makes bindService for the push intent return host,
 * connects, runs the looper so the bind lands, and starts PushManager with listener. listener
 * answers isCommsEnabled from commsEnabled and replies through push to clear-log and user-update
 * commands, so the tests can check settings, a posted punch, both command round trips, and the
 * switched-off case.
 */
package com.quanetia.android.lcdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.android.lcdk.usecases.android.Trying
import com.quanetia.android.lcdkpushaidl.AttendanceRecord
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.User
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetAttRecordsByWindowSize
import com.quanetia.android.lcdkpushaidl.usecases.windowdata.GetUsersByWindowSize
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// PushManager binds the push service (here its stand-in), posts to it and hands its commands on.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushManagerTest {
    /**
     * Records what PushManager sends: settings, punches, users and responses.
     */
    private val host = PushServiceStandIn.Host()
    private lateinit var push: PushManager
    /**
     * Read by the listener on every isCommsEnabled call, so changing it in a test takes effect
     * without restarting push.
     */
    private var commsEnabled = true
    private val calls = mutableListOf<String>()

    /** The app's listener: answers isCommsEnabled and replies to CLEAR_LOG and user updates. */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICallbackStatus::class.java)) { _, m, args ->
        calls += m.name
        // onClearLog is answered with a CLEAR_LOG response that carries the command id passed as
        // the first argument and status 0.
        when (m.name) {
            "isCommsEnabled" -> commsEnabled
            "onClearLog" -> runBlocking { push.postResponse(PushResponse(args[0] as String, PushManager.PushCodes.CLEAR_LOG.value, 0)) }
            "onUpdateUsers" -> runBlocking {
                // One DATA response is built per user, each with that user's cmdId, and all are
                // posted together in a single postResponses call.
                push.postResponses((args[0] as Array<*>).map { PushResponse((it as User).cmdId, PushManager.PushCodes.DATA.value, 0) }.toTypedArray())
            }
            else -> if (m.returnType == Boolean::class.javaPrimitiveType) false else if (m.returnType == Int::class.javaPrimitiveType) 0 else null
        }
    } as ICallbackStatus

    /**
     * Drops every message at every level.
     */
    private val log = object : ILog {
        override fun <T : Any> verbose(anyClass: Class<T>, text: String?) {}
        override fun <T : Any> debug(anyClass: Class<T>, text: String?) {}
        override fun <T : Any> info(anyClass: Class<T>, text: String?) {}
        override fun <T : Any> warn(anyClass: Class<T>, text: String?) {}
        override fun <T : Any> error(anyClass: Class<T>, text: String?) {}
    }

    @Before
    fun setUp() {
        // Koin is started by hand here because PushManager is not built through initLcdk in this
        // test.
        startKoin { modules(module {
            single { Trying() }
            factory { GetUsersByWindowSize() }
            factory { GetAttRecordsByWindowSize() }
        }) }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PushServiceStandIn.ACTION).setPackage(PushServiceStandIn.PACKAGE),
            ComponentName(PushServiceStandIn.PACKAGE, PushServiceStandIn::class.java.name), host)
        push = PushManager(app, log)
        push.connect("SN-1", "push.example.com/iclock", 8081, true)
        // Runs the main looper so the service connection arrives before start.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(push.start(listener))
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun connectsStartsWithTheTerminalSettingsAndPostsAPunch() {
        assertEquals("SN-1", host.serialNumber)
        assertEquals("push.example.com/iclock", host.serverUrl)
        assertEquals(8081, host.port)
        assertTrue(push.isEnabled)

        // A fixed instant, so the expected record can carry the exact time in milliseconds.
        val date = Date(1_700_000_000_000)
        // Example: postPunch("42", 1, "7", CARD, "0", date) must reach host as
        // AttendanceRecord("42", "7", date.time, "1", "4", "0"). The Int 1 becomes "1" and CARD
        // becomes "4".
        assertTrue(push.postPunch("42", 1, "7", VerificationType.CARD, "0", date))
        assertEquals(listOf(AttendanceRecord("42", "7", date.time, "1", "4", "0")), host.punches)
    }

    @Test
    fun serverCommandsReachTheListenerAndTheRepliesCarryTheirCommandIds() {
        // host.deliver calls the command on the callback PushManager registered and returns true
        // when the delivery succeeded.
        assertTrue(host.deliver { it.onClearLog("C-9") })
        assertTrue(host.deliver { it.onUpdateUsers(arrayOf(User("C-10", "5", "Ana", "0", "", "", "", "", ""))) })

        // Replies arrive in the order the commands were delivered, each keyed by its own command
        // id: C-9 with CLEAR_LOG, C-10 with DATA.
        assertEquals(listOf(PushResponse("C-9", "CLEAR_LOG", 0), PushResponse("C-10", "DATA", 0)), host.responses)
    }

    @Test
    fun postsNothingWhileTheAppHasPushSwitchedOff() {
        // Switched off after start, so PushManager must consult the listener for each post rather
        // than only once when it starts.
        commsEnabled = false
        // Without a date argument, the same refusal applies to both punches and users.
        assertFalse(push.postPunch("42", 1, "7", VerificationType.CARD, "0"))
        assertFalse(push.postUsers(arrayOf(User("", "5", "Ana", "0", "", "", "", "", ""))))
        // Neither refused post may have reached host.
        assertTrue(host.punches.isEmpty() && host.users.isEmpty())
    }
}
