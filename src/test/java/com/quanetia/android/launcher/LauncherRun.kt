package com.quanetia.android.launcher

import android.content.ComponentName
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import com.quanetia.edk.palm.service.ZkPalmManagerService
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * Starts the program as a terminal does, on Robolectric: the G4 Pro model, the app's own App (created
 * lazily, so the model is set before App.onCreate connects the kit), the push service stand-in bound for the
 * push service's intent, then MainActivity. Test classes that use it carry @LazyApplication(LazyLoad.ON).
 */
object LauncherRun {
    fun start(configure: (SettingPreferences) -> Unit = {}): ActivityController<MainActivity> {
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setDevice("g4pro")
        // A launcher left by an earlier test stays subscribed to the process-wide bus: each run gets a fresh one.
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        // The services the program binds are registered before App.onCreate binds them.
        bindTo(Intent(PushServiceStandIn.ACTION).setPackage(PushServiceStandIn.PACKAGE),
            ComponentName(PushServiceStandIn.PACKAGE, PushServiceStandIn::class.java.name), PushServiceStandIn.host)
        val palm = ComponentName("com.quanetia.edk.palm.service", ZkPalmManagerService::class.java.name)
        bindTo(Intent().setComponent(palm), palm, ZkPalmManagerService.HOST)
        RuntimeEnvironment.getApplication()
        // The relay of the MCU stand-in outlives a test: each run starts with it closed.
        GlobalContext.get().get<ILcdk>().lock1(false)
        configure(GlobalContext.get().get())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller
    }

    private fun bindTo(intent: Intent, component: ComponentName, binder: IBinder) {
        ShadowInstrumentation::class.java.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
            Intent::class.java, ComponentName::class.java, IBinder::class.java)
            .apply { isAccessible = true }
            .invoke(Shadow.extract(ShadowInstrumentation.getInstrumentation()), intent, component, binder)
    }

    /** Push on, its server address on this machine. */
    fun pushOn(settings: SettingPreferences) {
        settings.isPushEnabled = true
        settings.pushServerAddress = "http://127.0.0.1"
    }

    /** The USB palm sensor (its vendor and product ids), as the host lists it. */
    fun palmSensor(): UsbDevice = UsbDevice.Builder("/dev/bus/usb/001/002", 0x34C9, 0x2105, 0, 0, 0, null, null, "1",
        emptyArray(), null, false, false, false, false, false).build(object : android.hardware.usb.IUsbSerialReader.Stub() {
        override fun getSerial(packageName: String?) = "1"
    })

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen the nav host shows now. */
    fun screen(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Runs the main looper until [done] holds: the program's work runs on IO threads and reaches it. With [tick]
     * the looper's clock also moves on by that much each round (frames, menus, timers).
     */
    fun waitFor(ms: Long = 4000, tick: Duration? = null, done: () -> Boolean): Boolean {
        val end = System.nanoTime() + ms * 1_000_000
        while (System.nanoTime() < end) {
            if (tick == null) idle() else shadowOf(Looper.getMainLooper()).idleFor(tick)
            if (done()) return true
            Thread.sleep(tick?.toMillis() ?: 50)
        }
        return done()
    }

    /** The texts of the views under [v]. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** All the texts of the latest dialog. */
    fun dialogText(): String =
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).joinToString(" ") }.orEmpty()
}

/** Stands in for the root shell the program sets the clock with: keeps what is written to it. */
class RootShellStandIn : Process() {
    val written = ByteArrayOutputStream()
    override fun getOutputStream() = written
    override fun getInputStream() = ByteArrayInputStream(ByteArray(0))
    override fun getErrorStream() = ByteArrayInputStream(ByteArray(0))
    override fun waitFor() = 0
    override fun exitValue() = 0
    override fun destroy() {}
}
