/*
 * Converts a decimal numeric string to uppercase hex, fixed at 16 digits.
 */
package com.quanetia.android.launcher.utils

import java.math.BigInteger
import java.util.Locale

@Throws(NumberFormatException::class)
fun getFormattedCode(qrCode: String): String {
    val digits by rfidDigits()
    // For example, "255" becomes "FF" and is padded to "00000000000000FF"; a longer hex value
    // keeps only its first 16 characters.
    val code = BigInteger(qrCode).toString(16).uppercase(Locale.ROOT).padStart(digits, '0')
    return code.substring(0 until digits)
}

private fun rfidDigits(): Lazy<Int> = lazy { 16 }
