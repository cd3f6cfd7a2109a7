/*
 * Covers Zpad Plus (mt6580) and C5000 (mt6735), which both report ZPAD_PLUS and reach their
 * devices through CoreAppStandIn. connect registers CoreAppStandIn as the content provider under
 * CoreProvider.AUTHORITY and seeds its settings before initLcdk: card reader "wedge", relay on,
 * and a serial number. It also sets a fingerprint version. Card reads from any source collect in
 * cards. Fingerprint and card deliveries are checked only after idle() runs the main looper.
 */
package com.quanetia.android.lcdk.models

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import android.view.KeyEvent
import com.quanetia.android.core.app.CoreAppStandIn
import com.quanetia.android.core.interfaces.SettingsInterface.CommonKeys
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IFingerprintListener
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

// Zpad Plus and C5000: the devices are the terminal's core app services (its stand-in here).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZpadPlusModelsTest {
    /**
     * Replaced on every connect, so each test talks to the provider instance its own lcdk was
     * built against.
     */
    private lateinit var core: CoreAppStandIn
    private val cards = mutableListOf<String>()

    private fun connect(hardware: String): ILcdk {
        ShadowBuild.setHardware(hardware)
        ShadowBuild.setDevice(hardware)
        // Registers a fresh provider under the authority the lcdk queries; it must exist before
        // initLcdk.
        core = Robolectric.setupContentProvider(CoreAppStandIn::class.java, CoreProvider.AUTHORITY)
        // The "wedge" card reader setting is what makes keyboard events feed card numbers, as the
        // C5000 test shows.
        core.settings.set(CommonKeys.DEVICE_RFID.key, "wedge")
        core.settings.set(CommonKeys.DEVICE_RELAY.key, true)
        core.settings.set(CommonKeys.SERIAL_NUMBER.key, "ZP-0042")
        core.fingerprints.version = "core-fp-1"
        // The rfid listener is attached as part of every connect, so both tests collect card reads
        // in cards.
        return LauncherLcdkManager.initLcdk(RuntimeEnvironment.getApplication(), emptyList()).connect().also {
            it.setRfidListener(object : IRfidListener {
                override fun onRfidRead(text: String) { cards.add(text) }
            })
        }
    }

    /**
     * Fingerprint and card results are delivered through the main looper, so the lists are read
     * only after this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun zpadPlusIdentifiesAPressedFingerAndSwitchesTheRelay() {
        val lcdk = connect("mt6580")
        assertEquals("ZPAD_PLUS", lcdk.getDeviceName())
        assertEquals("ZP-0042", lcdk.serialNumber)
        assertTrue(lcdk.isFingerprintReaderInit() && lcdk.isCardInit())
        // A 64-byte template registered under pin 7; a second 64-byte template of different
        // content is pressed afterwards and must not match.
        val known = ByteArray(64) { (it * 3).toByte() }
        assertTrue(lcdk.registerFingerPrint("7", known))
        val found = mutableListOf<String>()
        lcdk.setFingerprintListener(object : IFingerprintListener {
            override fun onFingerprintPressed(template: ByteArray): Boolean {
                found.add(lcdk.identifyFingerPrint(template, 70))
                return false
            }
            override fun onFingerprintPressed(template: ByteArray, bmp: Bitmap?) {}
        })
        // Presses are handed over as Base64 strings without line breaks.
        core.press(Base64.encodeToString(known, Base64.NO_WRAP))
        core.press(Base64.encodeToString(ByteArray(64), Base64.NO_WRAP))
        idle()
        // Both presses are matched with threshold 70 and give "7" and then no id, in press order.
        assertEquals(listOf("7", ""), found)
        // The relay switch must show up in the provider's first relay slot.
        assertTrue(lcdk.lock1(true) && core.relays.on[0] == true)
    }

    @Test
    fun c5000ReadsCardsFromTheCoreAppAndTheKeyboardWedge() {
        val lcdk = connect("mt6735")
        assertEquals("ZPAD_PLUS", lcdk.getDeviceName())
        // A card read by the core app.
        core.readCard("00123456")
        for (code in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1)) {
            // Letters and digits are consumed while the card number is being typed.
            assertTrue(lcdk.processKeyBoardEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)))
        }
        // Enter ends the card number and is left to the screen.
        assertFalse(lcdk.processKeyBoardEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        idle()
        // The core app's card arrives first, then "A1", built from the keys pressed before Enter.
        assertEquals(listOf("00123456", "A1"), cards)
    }
}
