/*
 * Formats a DESFire card on the M356Reader, writes a fingerprint template to it and reads it back
 * through LcdkCardManager, which comes from lcdkCardModule in Koin. setUp requires init to succeed
 * before any card operation. Each test presents a card first, and tearDown removes it and stops
 * Koin so the next test starts with no card.
 */
package com.quanetia.android.lcdkcard.lib

import com.libbiooncard.reader.M356Reader
import com.quanetia.android.lcdkcard.lib.di.lcdkCardModule
import com.quanetia.android.lcdkcard.lib.usecases.IMifareReaderListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A fingerprint template written to a DESFire card ("bioncard") and read back from it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LcdkCardManagerTest {
    /**
     * A 32-character hex key, the same length as the wrong key built from "11" repeated 16 times.
     */
    private val key = "00000000000000000000000000000000"
    /**
     * Written as its bytes and expected back as this same string; its length sets the size passed
     * to both the write and the read.
     */
    private val template = "Si1TUzIxAAADbm4ECAUHCc7QAAAvb5EBAABhg5MhnW4zAVpkigCSAVkKTQAo"
    private lateinit var manager: LcdkCardManager

    @Before
    fun setUp() {
        startKoin { modules(lcdkCardModule) }
        manager = get(LcdkCardManager::class.java)
        // init must report success, otherwise no card test can run.
        assertTrue(manager.init(object : IMifareReaderListener {
            override fun onTagDetected(rfid: String) {}
        }))
    }

    @After
    fun tearDown() {
        // The card presented on M356Reader is removed so it can't carry into the next test.
        M356Reader.removeCard()
        stopKoin()
    }

    @Test
    fun fingerprintTemplateWrittenToTheCardIsReadBack() = runBlocking {
        // A card must be present before formatting; its UID is given as hex.
        M356Reader.presentCard("04A1B2C3D4E5F6")
        val written = manager.desfireFormatAndWrite("A1B2C3", key, 1, template.length, template.toByteArray())
        assertEquals(true, written?.success)
        val read = manager.desfireFullReadData("A1B2C3", key, 1, template.length)
        // The read must return the same tag as the write, meaning the same card answered both
        // calls.
        assertEquals(written?.tag, read?.tag)
        assertEquals(template, read?.data)
    }

    @Test
    fun wrongKeyOrNoCardGivesNoData() = runBlocking {
        M356Reader.presentCard("04000000000001")
        manager.desfireFormatAndWrite("A1B2C3", key, 1, template.length, template.toByteArray())
        // After formatting with the right key, a read with the wrong key returns null rather than
        // data.
        assertNull(manager.desfireFullReadData("A1B2C3", "11".repeat(16), 1, template.length))
        // A write with the wrong key returns a result whose success is false, not null.
        assertEquals(false, manager.desfireFormatAndWrite("A1B2C3", "11".repeat(16), 1, 4, "abcd".toByteArray())?.success)
        M356Reader.removeCard()
        // With no card present, the read returns null even with the right key.
        assertNull(manager.desfireFullReadData("A1B2C3", key, 1, template.length))
    }
}
