/*
 * Checks that LauncherLcdkManager chooses the hardware from the build's hardware and device
 * values. With qcom/g4pro it yields G4_PRO, with the relay reaching ZkMcuManager, fingerprints
 * matched by id and card reads reaching the listener. The default robolectric pair yields UNKNOWN
 * with no device initialised. connect sets the build values before initLcdk, and tearDown stops
 * Koin so each test's initLcdk starts anew.
 */
package com.quanetia.android.lcdk

import android.app.Application
import android.graphics.Bitmap
import org.robolectric.RuntimeEnvironment
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.lcdk.data.IFingerprintListener
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.edk.card.lib.ZkCardManager
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import com.quanetia.edk.mcu.lib.ZkMcuManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LcdkManagerTest {

    private fun connect(hardware: String, device: String): ILcdk {
        ShadowBuild.setHardware(hardware)
        ShadowBuild.setDevice(device)
        return LauncherLcdkManager.initLcdk(RuntimeEnvironment.getApplication(), emptyList()).connect()
    }

    private fun g4pro() = connect("qcom", "g4pro")

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun relaySwitchReachesTheMcu() {
        val lcdk = g4pro()
        assertTrue(lcdk.lock1(true))
        // Reads the relay state straight from the process-wide MCU manager, confirming that lock1
        // reached it rather than just returning true.
        assertTrue(ZkMcuManager.getInstance().lock1())
        lcdk.lock1(false)
        assertFalse(ZkMcuManager.getInstance().lock1())
        assertEquals("G4_PRO", lcdk.getDeviceName())
    }

    @Test
    fun registeredFingerIsIdentifiedAndAnUnknownOneIsNot() {
        val lcdk = g4pro()
        // Clears stored fingerprints first so templates left by another test in the process can't
        // match.
        lcdk.clearFingerPrint()
        // Two 512-byte templates built from different byte patterns (index times 7, and index
        // times 13 plus 5), so only the first can match 1001.
        val known = ByteArray(512) { (it * 7).toByte() }
        val unknown = ByteArray(512) { (it * 13 + 5).toByte() }
        assertTrue(lcdk.registerFingerPrint("1001", known))
        val found = mutableListOf<String>()
        lcdk.setFingerprintListener(object : IFingerprintListener {
            override fun onFingerprintPressed(template: ByteArray): Boolean {
                // Identifies each pressed template with threshold 70; the expected results are
                // "1001" for the known template and no id for the unknown one.
                found.add(lcdk.identifyFingerPrint(template, 70))
                return false
            }

            override fun onFingerprintPressed(template: ByteArray, bmp: Bitmap?) {}
        })
        // found is checked straight after with no waiting, so press must deliver to the listener
        // before it returns.
        ZkFingerprintManager.getInstance().press(known, null, 0, 0)
        ZkFingerprintManager.getInstance().press(unknown, null, 0, 0)
        assertEquals(listOf("1001", ""), found)
    }

    @Test
    fun cardReadReachesTheRfidListener() {
        val lcdk = g4pro()
        assertTrue(lcdk.isCardInit())
        val cards = mutableListOf<String>()
        lcdk.setRfidListener(object : IRfidListener {
            override fun onRfidRead(text: String) {
                cards.add(text)
            }
        })
        // The card text must reach onRfidRead unchanged, leading zeros included.
        ZkCardManager.getInstance().readCard("00123456")
        assertEquals(listOf("00123456"), cards)
    }

    @Test
    fun unknownModelConnectsWithNoDevice() {
        // robolectric/robolectric matches none of the models, so connect still succeeds but gives
        // a lcdk with no devices.
        val lcdk = connect("robolectric", "robolectric")
        assertEquals("UNKNOWN", lcdk.getDeviceName())
        assertFalse(lcdk.isFingerprintReaderInit())
        assertFalse(lcdk.isCardInit())
        // With no relay, lock1 reports failure instead of throwing.
        assertFalse(lcdk.lock1(true))
    }
}
