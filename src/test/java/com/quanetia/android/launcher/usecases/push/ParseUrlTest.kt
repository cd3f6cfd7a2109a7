package com.quanetia.android.launcher.usecases.push

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The push settings screen accepts a server only through these checks.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParseUrlTest {
    private val parseUrl = ParseUrl()

    @Test
    fun keepsHostAndPathOfAValidUrlAndRefusesOtherText() {
        assertEquals("push.example.com/iclock", parseUrl.invokeGetHost("https://push.example.com:8081/iclock?x=1"))
        assertNull(parseUrl.invokeGetHost("not a url"))
    }

    @Test
    fun portMustBeInsideTheTcpRange() {
        // Both ends of the range pass and the values one step outside fail, which makes both
        // bounds inclusive.
        assertTrue(parseUrl.invokeCheckPort(1) && parseUrl.invokeCheckPort(65535))
        assertFalse(parseUrl.invokeCheckPort(0) || parseUrl.invokeCheckPort(65536))
    }
}
