/*
 * Checks what the launcher shows right after it starts: the screen LauncherRun reports, its clock
 * text, the keypad screen chosen when one-to-one punching is forced, and how
 * NumericKeyBoardControl caps its code length. Each test starts the app through LauncherRun and
 * tearDown stops Koin so the next start gets a fresh container.
 */
package com.quanetia.android.launcher

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.quanetia.android.launcher.ui.launcher.LauncherFragmentOneN
import com.quanetia.android.launcher.ui.launcher.LauncherFragmentOneOne
import com.quanetia.android.launcher.ui.launcher.NumericKeyBoardControl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startsOnTheLauncherWithTheCurrentTime() {
        val activity = LauncherRun.start().get()
        val screen = LauncherRun.screen(activity)
        assertTrue(screen is LauncherFragmentOneN)
        val clock = screen!!.requireView().findViewById<TextView>(R.id.clock)!!.text.toString()
        val now = Date()
        // The clock may be in 12-hour or 24-hour form depending on the device setting, so both
        // renderings of now are tried and only a prefix match is required, since the clock text
        // may carry more after the time.
        val shown = listOf("h:mm", "HH:mm").map { SimpleDateFormat(it, Locale.getDefault()).format(now) }
        assertTrue("clock shows '$clock', now $shown", shown.any { clock.startsWith(it) })
    }

    @Test
    fun forcedOneToOneStartsOnTheKeypad() {
        // Setting forcePunchOneOne before the start should make the first screen the keypad
        // fragment instead of LauncherFragmentOneN.
        val activity = LauncherRun.start { it.forcePunchOneOne = true }.get()
        val screen = LauncherRun.screen(activity)
        assertTrue(screen is LauncherFragmentOneOne)
        assertNotNull(screen!!.requireView().findViewById<NumericKeyBoardControl>(R.id.numericKeyboard))
    }

    @Test
    fun keypadLengthSetInTheLayoutIsNotTakenFromItsTimeout() {
        val activity = LauncherRun.start().get()
        // maxLength 4 and timeout 2000 are given as separate attributes, so a length wrongly read
        // from the timeout would be far more than four.
        val keypad = NumericKeyBoardControl(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.maxLength, "4").addAttribute(R.attr.timeout, "2000").build())
        activity.addContentView(keypad, ViewGroup.LayoutParams(400, 600))
        // Six presses with an idle after each let any posted work run; the field must still hold
        // only four sevens.
        repeat(6) { keypad.findViewById<Button>(R.id.key7)!!.performClick(); LauncherRun.idle() }
        assertEquals("7777", keypad.findViewById<EditText>(R.id.etCode)!!.text.toString())
    }
}
