/*
 * Declares how a fingerprint reader is used: matching one template against another or against its
 * store, merging three captures into one, and keeping templates under string keys.
 */
package com.quanetia.android.lcdk.devices.common

import com.quanetia.android.lcdk.data.IFingerprintListener

/** A fingerprint reader with its template store. */
interface ILcdkFinger {
    fun setFingerprintListener(listener: IFingerprintListener?)
    fun isFingerprintInit(): Boolean
    fun getFingerprintVersion(): String
    fun identifyFingerPrint(template: ByteArray, threshold: Int): String
    fun clearFingerPrint(): Boolean
    fun countFingerPrints(): Int
    /**
     * Takes exactly three templates, and the merged result may be null.
     */
    fun mergeFingerPrintTemplates(template1: ByteArray, template2: ByteArray, template3: ByteArray): ByteArray?
    fun enrollFingerPrint(key: String, fingerprintTemplates: MutableList<ByteArray>): ByteArray?
    fun getFingerPrintTemplate(key: String): ByteArray?
    fun verifyFingerPrint(template1: ByteArray, template2: ByteArray, threshold: Int): Boolean
    /**
     * The two overloads register a key's template either as bytes or as a string.
     */
    fun registerFingerPrint(key: String, template: ByteArray): Boolean
    fun registerFingerPrint(key: String, template: String): Boolean
    fun unregisterFingerPrint(key: String): Boolean
}
