/*
 * Runs the launcher's background workers under Robolectric against its Koin graph and checks three
 * behaviours. Expired messages are purged only when the setting is on. The daylight-saving service
 * moves the clock only on entering or leaving its period. The silent updater downloads a newer
 * package yet rejects it at the signature check. Each test starts the launcher through
 * LauncherRun, runs a worker once and reads results back. tearDown restores the static root shell,
 * stops the server and stops Koin so the next test starts clean.
 */
package com.quanetia.android.launcher

import android.provider.Settings
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Message
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.dst.DstService
import com.quanetia.android.launcher.usecases.updater.CheckSign
import com.quanetia.android.launcher.usecases.updater.UpdateServerStandIn
import com.quanetia.android.launcher.usecases.worker.CheckExpiredEntries
import com.quanetia.android.launcher.usecases.worker.CheckSilentUpdateWorker
import com.quanetia.android.lcdk.ILcdk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.Calendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BackgroundWorkTest {
    /**
     * Set only by the update test; elsewhere it stays null and tearDown's stop call is skipped.
     */
    private var server: UpdateServerStandIn? = null
    /**
     * Captured before any test replaces DstService.rootShell, so tearDown can put the original
     * back for later tests.
     */
    private val rootShell = DstService.rootShell

    @After
    fun tearDown() {
        DstService.rootShell = rootShell
        server?.stop()
        stopKoin()
    }

    /**
     * Builds the worker against the test application and blocks until startWork's future
     * completes, returning its Result.
     */
    private inline fun <reified W : ListenableWorker> work() =
        runBlocking { TestListenableWorkerBuilder<W>(RuntimeEnvironment.getApplication()).build().startWork().get() }

    @Test
    fun expiredMessagesAreDeletedOnlyWhenTheSettingIsOn() {
        LauncherRun.start()
        val repo = GlobalContext.get().get<IRepo>()
        val minute = 60_000L
        val now = System.currentTimeMillis()
        // The three messages started 40, 5 and 20 minutes ago; only the 40-minute one is expected
        // to be removed, which pins the worker's cut-off for these durations.
        repo.upsertsMessage(Message(1, "expired", 10, Date(now - 40 * minute), true))
        repo.upsertsMessage(Message(2, "current", 60, Date(now - 5 * minute), true))
        repo.upsertsMessage(Message(3, "ended, started within 36 minutes", 10, Date(now - 20 * minute), true))
        // The far-future date makes the query return every message still stored, so the list shows
        // exactly what the worker deleted.
        fun stored() = repo.queryForCanBeExpired(Date(now + 1000 * minute)).map { it.messageId }.sorted()

        // With the setting at its default the worker still succeeds but deletes nothing.
        assertEquals(ListenableWorker.Result.success(), work<CheckExpiredEntries>())
        assertEquals(listOf(1, 2, 3), stored())

        GlobalContext.get().get<SettingPreferences>().deleteExpiredEntries = true
        assertEquals(ListenableWorker.Result.success(), work<CheckExpiredEntries>())
        assertEquals(listOf(2, 3), stored())
    }

    @Test
    fun dstMovesTheLaunchersClockInsideItsPeriodOnly() {
        // The launcher's clock sets the time through a root shell: a stand-in here records what it is sent.
        val sent = mutableListOf<ByteArrayOutputStream>()
        // Every root shell the service opens records what it is written, so moves() can read back
        // the commands sent.
        DstService.rootShell = { RootShellStandIn().also { sent += it.written } }
        LauncherRun.start {
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            // Both automatic settings are 0 before the launcher starts, so the service works
            // against a manually set clock.
            Settings.Global.putInt(resolver, "auto_time", 0)
            Settings.Global.putInt(resolver, "auto_time_zone", 0)
        }
        val dst = GlobalContext.get().get<DstService>()
        // Simple mode: the decimal form of hex MMddHHmm.
        fun at(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }.run {
            "%02x%02x%02x%02x".format(get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH),
                get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE)).toInt(16).toString()
        }
        // The hours each `date` command sent moves the clock by.
        fun moves(): List<Long> {
            // Sleeps 1.5 s and drains the main looper so the service has reacted to the new
            // settings before the commands are read.
            Thread.sleep(1500)
            LauncherRun.idle()
            // Each date argument is parsed as MMddHHmmyyyy.ss, and its distance from now, rounded
            // to whole hours, is the move: a target one hour ahead gives 1. Clearing sent makes
            // each call report only new commands.
            return sent.map { Regex("date (\\S+)").find(it.toString())!!.groupValues[1] }
                .map { Math.round((SimpleDateFormat("MMddHHmmyyyy.ss", Locale.US).parse(it)!!.time - System.currentTimeMillis()) / 3_600_000.0) }
                .also { sent.clear() }
        }
        // A period that ended two days ago: enabling the service must send nothing.
        dst.mode = 0
        dst.forwardTime = at(-3)
        dst.backToStandarTime = at(-2)
        dst.enabled = true
        assertEquals(emptyList<Long>(), moves())

        // The period now runs from yesterday to tomorrow, so one +1 hour move is sent, and a
        // second check sends nothing more.
        dst.forwardTime = at(-1)
        dst.backToStandarTime = at(1)
        assertEquals(listOf(1L), moves())
        assertEquals(emptyList<Long>(), moves())

        dst.forwardTime = at(-3)
        dst.backToStandarTime = at(-2)
        // Putting the period back in the past moves the clock back one hour, again only once.
        assertEquals(listOf(-1L), moves())
        assertEquals(emptyList<Long>(), moves())
    }

    @Test
    fun silentUpdateRefusesANewerPackageNotSignedByTheMaker() {
        val folder = Files.createTempDirectory("updates").toFile()
        val own = "com.quanetia.android.launcher"
        // The manifest lists two packages under the launcher's own name, versions 0 and 1000000;
        // only the newer one is expected to be fetched.
        File(folder, "version.json").writeText("""{"list":[{"name":"old.apk","packageName":"$own","version":0},""" +
            """{"name":"new.apk","packageName":"$own","version":1000000}]}""")
        // new.apk is a zip holding a single dex entry and no signature files, so it cannot match
        // the expected certificates.
        ZipOutputStream(File(folder, "new.apk").outputStream()).use {
            it.putNextEntry(ZipEntry("classes.dex")); it.write(byteArrayOf(1, 2, 3)); it.closeEntry()
        }
        val server = UpdateServerStandIn(folder).also { server = it }
        LauncherRun.start { it.updaterServerUrl = server.url }
        val app = RuntimeEnvironment.getApplication()

        assertEquals(ListenableWorker.Result.success(), work<CheckSilentUpdateWorker>())
        // With the silent updater off, the server receives no request at all.
        assertTrue(server.requests.isEmpty())

        GlobalContext.get().get<SettingPreferences>().isSilentUpdaterEnabled = true
        assertEquals(ListenableWorker.Result.success(), work<CheckSilentUpdateWorker>())
        val device = "/lcdk/" + GlobalContext.get().get<ILcdk>().getDeviceName()
        // Requests go under /lcdk/ plus the device name: first the manifest, then new.apk only.
        assertEquals(listOf("$device/version.json", "$device/new.apk"), server.requests)
        val downloaded = File(app.getExternalFilesDir(null), "new.apk")
        assertTrue(downloaded.isFile)
        // Refused at the signature check: not signed with one of the code's certificates.
        assertFalse(GlobalContext.get().get<CheckSign>()(downloaded.path))
        // No install session exists, so the refused package never reached the installer.
        assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
    }
}
