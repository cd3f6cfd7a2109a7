/*
 * Turns a discovered NFC tag into an ID string and a logged diagnostic report. invoke reads the
 * tag ID bytes once and keeps them in idHex. It returns them as space-separated hex in array
 * order. A second guarded pass reuses the same bytes to build a report that goes only to the log.
 * The report holds hex and decimal forms in both byte orders, the tag's technologies, and any
 * Mifare Classic or Ultralight details. The formatting helpers are pure functions over the byte
 * array.
 */
package com.quanetia.android.lcdk.devices.horus_c1.rfid

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import com.quanetia.android.lcdk.usecases.android.Trying
import com.quanetia.jaldelor.palm.log.ILog

class ParseNfcTag(
    private val trying: Trying,
    private val log: ILog
) {
    /**
     * Passed as the source class to every trying and log call in this class.
     */
    private val CLASS = this::class.java

    operator fun invoke(tag: Tag) : String {
        val sb = StringBuilder()
        var idHex: ByteArray? = null

        // The result is what the caller receives. The bytes captured here are the ones the report
        // block below reads, so this call must run first. Example: ID bytes [0x04, 0xA1] give "04
        // a1".
        val id = trying.invoke(CLASS, "getId", false, {
            idHex = tag.id
            toReversedHex(idHex!!)
        }, {
        }) as String

        trying.invoke(CLASS, "getId", false, {
            sb.append("ID (hex): ").append(toHex(idHex!!)).append('\n')
            sb.append("ID (reversed hex): ").append(toReversedHex(idHex!!)).append('\n')
            sb.append("ID (dec): ").append(toDec(idHex!!)).append('\n')
            sb.append("ID (reversed dec): ").append(toReversedDec(idHex!!)).append('\n')
            sb.append("Technologies: ")

            // Strip the "android.nfc.tech." prefix from each technology name
            for (tech in tag.techList) {
                sb.append(tech.substring(17))
                sb.append(", ")
            }
            // Removes the trailing ", " left by the loop.
            sb.delete(sb.length - 2, sb.length)

            // Each tech name is offered to both parsers, and each appends only when the name
            // matches its own class, so a tag listing both gets both sections.
            for (tech in tag.techList) {
                parseMifareClasic(tech, tag, sb)
                parseMifareUltralight(tech, tag, sb)
            }

            log.info(CLASS, "Card data: $sb")
        }, {
            log.error(CLASS, "Card data error: " + it.message)
        })

        return id
    }

    fun parseMifareUltralight(tech: String, tag: Tag, sb: StringBuilder) {
        if (tech == MifareUltralight::class.java.name) {
            sb.append('\n')
            val mifareUlTag = MifareUltralight.get(tag)
            sb.append("Mifare Ultralight type: ")
            sb.append(
                when (mifareUlTag.type) {
                    MifareUltralight.TYPE_ULTRALIGHT -> "Ultralight"
                    MifareUltralight.TYPE_ULTRALIGHT_C -> "Ultralight C"
                    else -> "Unknown"
                }
            )
        }
    }

    private fun parseMifareClasic(tech: String, tag: Tag, sb: StringBuilder) {
        if (tech == MifareClassic::class.java.name) {
            sb.append('\n')

            // If the retry also throws, or reading the type, size or counts fails, the message is
            // written into the report and the rest of the report is still built.
            try {
                // A second attempt is made if the first lookup fails
                val mifareTag: MifareClassic = try {
                    MifareClassic.get(tag)
                } catch (e: Exception) {
                    MifareClassic.get(tag)
                }

                sb.append("Mifare Classic type: ")
                sb.append(
                    when (mifareTag.type) {
                        MifareClassic.TYPE_CLASSIC -> "Classic"
                        MifareClassic.TYPE_PLUS -> "Plus"
                        MifareClassic.TYPE_PRO -> "Pro"
                        else -> "Unknown"
                    }
                )
                sb.append('\n')
                sb.append("Mifare size: ")
                sb.append(mifareTag.size.toString() + " bytes")
                sb.append('\n')
                sb.append("Mifare sectors: ")
                sb.append(mifareTag.sectorCount)
                sb.append('\n')
                sb.append("Mifare blocks: ")
                sb.append(mifareTag.blockCount)
            } catch (e: Exception) {
                sb.append("Mifare classic error: " + e.message)
            }
        }
    }

    /**
     * Writes the bytes from last to first, in lowercase, two digits each: [0x04, 0xA1] gives "a1
     * 04".
     */
    fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        var i = bytes.size - 1
        while (i >= 0) {
            val b = bytes[i--].toInt() and 0xff
            if (b < 0x10) sb.append('0')
            sb.append(Integer.toHexString(b))
            if (i >= 0) sb.append(" ")
        }
        return sb.toString()
    }

    /**
     * Keeps array order, unlike toHex: [0x04, 0xA1] gives "04 a1".
     */
    private fun toReversedHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (i in 0 until bytes.size) {
            if (i > 0) sb.append(" ")
            val b = bytes[i].toInt() and 0xff
            if (b < 0x10) sb.append('0')
            sb.append(Integer.toHexString(b))
        }
        return sb.toString()
    }

    /**
     * Treats the first byte as least significant: [0x04, 0xA1] gives 4 + 0xA1*256 = 41220. The
     * factor wraps to zero after eight bytes, so later bytes add nothing. An eighth byte of 0x80
     * or more can make the result negative.
     */
    private fun toDec(bytes: ByteArray): Long {
        var result: Long = 0
        var factor: Long = 1
        for (i in bytes.indices) {
            val value = bytes[i].toLong() and 0xffL
            result += value * factor
            factor *= 256L
        }
        return result
    }

    /**
     * Treats the last byte as least significant: [0x04, 0xA1] gives 0xA1 + 4*256 = 1185. The same
     * eight-byte wrap applies.
     */
    private fun toReversedDec(bytes: ByteArray): Long {
        var result: Long = 0
        var factor: Long = 1
        var i = bytes.size - 1
        while (i >= 0) {
            val value = bytes[i--].toLong() and 0xffL
            result += value * factor
            factor *= 256L
        }
        return result
    }
}
