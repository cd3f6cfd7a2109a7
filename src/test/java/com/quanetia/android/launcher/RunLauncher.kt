package com.quanetia.android.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanetia.edk.card.lib.ZkCardManager
import com.quanetia.edk.qrcode.ZkQrCodeManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The program's start here (see README): the terminal app on Robolectric with the G4 Pro stand-ins. It prints
 * the texts the launcher screen shows and saves target/launcher.png. Input: -Dcard=NUMBER reads a card on the
 * card reader stand-in, -Dqr=TEXT shows a QR code to the scanner stand-in; what the screen then shows is
 * printed and saved as target/launcher-input.png.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunLauncher {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun run() {
        val activity = LauncherRun.start().get()
        println("== Launcher screen (${LauncherRun.screen(activity)?.javaClass?.simpleName}):")
        show(activity.window.decorView, "target/launcher.png")
        val card = System.getProperty("card")
        val qr = System.getProperty("qr")
        if (card.isNullOrEmpty() && qr.isNullOrEmpty()) return
        val before = ShadowDialog.getLatestDialog()
        card?.takeIf { it.isNotEmpty() }?.let { ZkCardManager.getInstance().readCard(it) }
        qr?.takeIf { it.isNotEmpty() }?.let { ZkQrCodeManager.getInstance().scan(it) }
        // The punch dialog comes once the punch has run its course off the main thread.
        LauncherRun.waitFor(10_000) { ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog()
        println("== After the input:")
        show(dialog?.window?.decorView ?: activity.window.decorView, "target/launcher-input.png")
    }

    private fun show(root: View, png: String) {
        texts(root).forEach { println("  $it") }
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 800)
        val bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertNotNull(bitmap)
        println("  (saved $png)")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
