/*
 * Checks fingerprint punching in four cases: an enrolled finger punches, an unknown one brings up
 * the unknown-employee dialog, keypad mode accepts only the typed code's finger, and a template
 * read from a presented card matches only its own finger. start launches through LauncherRun, adds
 * employees 7 and 8 and registers a 64-byte template for each, and press hands a template to the
 * fingerprint manager. Outcomes are read from repository records and from the text of the latest
 * dialog, polled with LauncherRun.waitFor. The card test builds its own setup instead of calling
 * start: it registers a core content provider, enables the card setting and presents a card before
 * the activity exists.
 */
package com.quanetia.android.launcher

import com.quanetia.android.launcher.LauncherRun.waitFor
import com.quanetia.android.launcher.LauncherRun.dialogText
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ProviderInfo
import android.util.Base64
import android.widget.Button
import androidx.preference.PreferenceManager
import com.libbiooncard.reader.M356Reader
import com.quanetia.android.core.app.CoreAppStandIn
import com.quanetia.android.core.interfaces.SettingsInterface.CommonKeys
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceRecord
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreProvider
import com.quanetia.android.lcdk.devices.zpadplus.sdk.service.MifareService
import com.quanetia.android.lcdkcard.lib.LcdkCardManager
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowContentResolver

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FingerprintPunchTest {
    @After
    fun tearDown() {
        // What the program still posts to the screen is delivered first: a main-thread EventBus
        // post left pending would stall EventBus for the tests after this one.
        waitFor(1500) { false }
        // The next test's start builds a fresh Koin graph.
        stopKoin()
    }

    /**
     * Read from Koin on each access, since every test starts a new graph.
     */
    private val repo get() = GlobalContext.get().get<IRepo>()
    /**
     * Bytes 0 to 63.
     */
    private val finger7 = ByteArray(64) { it.toByte() }
    /**
     * Byte i is 7·i + 3, e.g. byte 1 is 10 and byte 40 is 283, stored as 27, so it differs from
     * finger7.
     */
    private val finger8 = ByteArray(64) { (it * 7 + 3).toByte() }
    /**
     * The text a failed match shows in the dialog, taken from resources so it matches the app's
     * locale.
     */
    private val unknown get() = RuntimeEnvironment.getApplication().getString(R.string.unknown_employee)

    /** The G4 Pro with employees 7 and 8, each with a finger enrolled on the sensor. */
    private fun start(configure: (SettingPreferences) -> Unit = {}): MainActivity {
        ZkFingerprintManager.getInstance().unbindService(null)
        val activity = LauncherRun.start(configure).get()
        runBlocking {
            repo.upsertEmployee(Employee(code = "7", name = "Ada Lovelace"))
            repo.upsertEmployee(Employee(code = "8", name = "Alan Turing"))
        }
        val lcdk = GlobalContext.get().get<ILcdk>()
        // Both registrations must succeed. With &&, the second one is skipped if the first fails.
        assertTrue(lcdk.registerFingerPrint("7_0", finger7) && lcdk.registerFingerPrint("8_0", finger8))
        return activity
    }

    /**
     * Every test presses through this single manager instance.
     */
    private fun press(template: ByteArray) = ZkFingerprintManager.getInstance().press(template, null, 0, 0)

    private fun records(): List<AttendanceRecord> = repo.getAttendanceRecordFrom(0L)



    @Test
    fun enrolledFingerPunches() {
        start()
        press(finger7)
        assertTrue("record stored", waitFor { records().isNotEmpty() })
        assertEquals("7", records().single().employeeId)
        assertEquals("FINGERPRINT", records().single().verificationType)
        assertTrue("dialog shows the employee", waitFor { dialogText().contains("Ada Lovelace") })
    }

    @Test
    fun unknownFingerIsRefused() {
        start()
        // Byte i is 255 − i, unlike both enrolled templates.
        press(ByteArray(64) { (255 - it).toByte() })
        assertTrue("failed verification shown", waitFor { dialogText().contains(unknown) })
        assertTrue(records().isEmpty())
    }

    @Test
    fun onTheKeypadTheTypedCodesFingerPunches() {
        // forcePunchOneOne switches the launcher to the keypad screen checked next.
        val activity = start { it.forcePunchOneOne = true }
        assertTrue(LauncherRun.screen(activity) is com.quanetia.android.launcher.ui.launcher.LauncherFragmentOneOne)
        val seven = activity.findViewById<Button>(R.id.key7)!!
        seven.performClick(); LauncherRun.idle()
        // Finger 8 is enrolled but belongs to code 8, so with 7 typed it is refused.
        press(finger8)
        assertTrue("another employee's finger is refused", waitFor { dialogText().contains(unknown) })
        // The refused finger left no record.
        assertTrue(records().isEmpty())
        seven.performClick(); LauncherRun.idle()
        press(finger7)
        assertTrue("record stored", waitFor { records().isNotEmpty() })
        assertEquals("7", records().single().employeeId)
    }

    /** The core app's context, which sends its broadcasts: the program's, once the program exists. */
    private class CoreContext : ContextWrapper(null) {
        /**
         * Exposes the protected attachBaseContext, because the application exists only after the
         * provider is set up.
         */
        fun attach(base: Context) = attachBaseContext(base)
        override fun getSystemService(name: String): Any? = baseContext?.getSystemService(name)
    }

    @Test
    fun fingerMatchingTheTemplateOnThePresentedCardPunches() {
        // A Zpad Plus with its Mifare module: the core app stand-in is there before the program starts.
        ShadowBuild.setHardware("mt6580")
        ShadowBuild.setDevice("mt6580")
        val core = CoreAppStandIn()
        val coreContext = CoreContext()
        // Gives the provider its context and the authority that the kit queries.
        core.attachInfo(coreContext, ProviderInfo().apply { authority = CoreProvider.AUTHORITY })
        // Content resolver calls for that authority reach the core instance directly.
        ShadowContentResolver.registerProviderInternal(CoreProvider.AUTHORITY, core)
        // The module name matches the M356Reader that presents the card.
        core.settings.set(CommonKeys.MIFARE_MODULE.key, "M356")
        val app = RuntimeEnvironment.getApplication()
        coreContext.attach(app)
        // commit writes synchronously, so the flag is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("bioncard_enabled", true).commit()
        // 64 bytes in Base64 give ceil(64/3) = 22 groups of 4, which is 88 characters. That count
        // is also the byte count set below.
        val template = Base64.encodeToString(finger7, Base64.NO_WRAP)
        // The same key is given to the service and to the write below.
        val key = "00".repeat(16)
        MifareService.setDesfireApplicationId("A1B2C3")
        MifareService.setDesfireAuthKey(key)
        MifareService.setDesfireByteCount(template.length)
        // The card is presented before the activity starts.
        M356Reader.presentCard("04A1B2C3D4E5F6")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        LauncherRun.idle()
        // The employee's card carries the template of the finger.
        runBlocking {
            // The employee's card field equals the presented card's id.
            repo.upsertEmployee(Employee(code = "7", name = "Ada Lovelace", card = "04A1B2C3D4E5F6"))
            val written = GlobalContext.get().get<LcdkCardManager>()
                .desfireFormatAndWrite("A1B2C3", key, 1, template.length, template.toByteArray())
            // Comparing with true makes a null result fail as well as an unsuccessful one.
            assertEquals(true, written?.success)
        }

        // Finger 8 differs from the card's template, so it is refused.
        core.press(Base64.encodeToString(finger8, Base64.NO_WRAP))
        assertTrue("another finger is refused", waitFor { dialogText().contains(unknown) })
        assertTrue(records().isEmpty())
        core.press(template)
        assertTrue("record stored", waitFor { records().isNotEmpty() })
        assertEquals("7", records().single().employeeId)
        assertEquals("FINGERPRINT", records().single().verificationType)
        // Takes the card away so it does not stay presented in the reader's static state.
        M356Reader.removeCard()
    }
}
