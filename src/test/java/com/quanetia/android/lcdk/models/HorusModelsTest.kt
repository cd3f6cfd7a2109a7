/*
 * Connects the three Horus models with hardware "horus" and a per-model device name. Each test
 * then checks what that model offers: H1 has the system service only, C1 reads NFC tags in reader
 * mode, and E1 has face recognition but no card or fingerprint reader. Settings and NFC hardware
 * are put in place before connect, since the lcdk is built during connect; tearDown stops Koin for
 * the next initLcdk.
 */
package com.quanetia.android.lcdk.models

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IRfidListener
import com.quanetia.edk.system.lib.ZkSystemManager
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
import org.robolectric.shadows.ShadowNfcAdapter

// The Horus models: no MCU relay, the serial number from the system's device config, NFC on C1,
// the face camera on E1.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HorusModelsTest {
    private fun connect(device: String): ILcdk {
        ShadowBuild.setHardware("horus")
        ShadowBuild.setDevice(device)
        return LauncherLcdkManager.initLcdk(RuntimeEnvironment.getApplication(), emptyList()).connect()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun horusH1HasTheSystemServiceOnly() {
        // The serial number is put into the system device config before connect, which is where
        // the H1 lcdk reads it from.
        ZkSystemManager.getInstance().putDeviceConfig("QUANETIA", "~SerialNumber", "H1-0042")
        val lcdk = connect("horus_h1")
        assertEquals("HORUS_H1", lcdk.getDeviceName())
        assertEquals("H1-0042", lcdk.serialNumber)
        // The MCU service package name points at the system service package.
        assertEquals("com.quanetia.edk.system.service", lcdk.mcuServicePackageName)
        // H1 has no relay, so lock1 reports failure.
        assertFalse(lcdk.lock1(true))
        assertFalse(lcdk.isCardInit() || lcdk.isFingerprintReaderInit())
    }

    @Test
    fun horusC1ReadsNfcCardsInReaderMode() {
        // Both the NFC hardware and the NFC system feature are set before connect, so the C1 lcdk
        // reports NFC support.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val lcdk = connect("horus_c1")
        assertEquals("HORUS_C1", lcdk.getDeviceName())
        assertTrue(lcdk.isCardInit() && lcdk.isNfcSupported)
        val cards = mutableListOf<String>()
        lcdk.setRfidListener(object : IRfidListener {
            override fun onRfidRead(text: String) { cards.add(text) }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Reader mode is enabled on this activity; a discovered tag is expected to reach the rfid
        // listener from it.
        lcdk.initNfc(activity)
        // A mock tag whose id is the four bytes 04, 1A, 2B and 3C.
        val tag = Tag.createMockTag(byteArrayOf(0x04, 0x1A, 0x2B, 0x3C), intArrayOf(1), arrayOf(Bundle()), 0)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag)
        // The tag id reaches the listener as uppercase hex with no separators, so the bytes 04 1A
        // 2B 3C become "041A2B3C".
        assertEquals(listOf("041A2B3C"), cards)
    }

    @Test
    fun horusE1HasTheFaceCameraAndNoCardReader() {
        val lcdk = connect("horus_e1")
        assertEquals("HORUS_E1", lcdk.getDeviceName())
        assertTrue(lcdk.isFaceRecognitionSupported())
        assertFalse(lcdk.isCardInit() || lcdk.isFingerprintReaderInit())
    }
}
