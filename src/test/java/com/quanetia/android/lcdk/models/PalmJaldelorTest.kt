package com.quanetia.android.lcdk.models

import android.app.Application
import android.content.Context
import android.hardware.usb.UsbManager
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.launcher.LauncherRun
import com.quanetia.jaldelor.palm.PalmJaldelor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

// The USB palm sensor: its algorithm starts only with its licence, which can't be had here.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PalmJaldelorTest {

    @After
    fun tearDown() {
        // The SDK keeps one capture thread per sensor for the whole process: close it.
        GlobalContext.get().get<PalmJaldelor>().closeDevice()
        stopKoin()
    }

    @Test
    fun withTheSensorAttachedTheAlgorithmIsRefusedItsStart() {
        val sensor = LauncherRun.palmSensor()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(sensor, true)
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setDevice("g4pro")
        val lcdk = LauncherLcdkManager.initLcdk(RuntimeEnvironment.getApplication(), emptyList()).connect()
        Thread.sleep(1000)
        assertFalse(lcdk.isJaldelorPalmReaderInit())
    }
}
