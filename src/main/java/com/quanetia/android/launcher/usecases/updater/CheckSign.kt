/*
 * Decides whether an APK on disk is signed by one of three known certificates. invoke opens it as
 * a verifying JarFile, reads every entry so that digests are checked, and keeps only the
 * certificates shared by all entries outside META-INF. checkValidHash then hashes each
 * certificate's signature bytes with hashByteArray and formats them with toHexString for
 * comparison. Any exception gives false.
 */
package com.quanetia.android.launcher.usecases.updater

import com.quanetia.android.launcher.usecases.log.ICLog
import java.io.File
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.jar.JarFile

class CheckSign constructor(private val log: ICLog) {

    private val CLASS = javaClass

    /**
     * Lowercase SHA-256 hex strings of 64 characters, matched exactly against toHexString output.
     */
    companion object {
        private const val HashZim200 = "adf69d2b6243038f328cd5d5262fccdcbdf627e2149b5603895693132c961791"
        private const val HashHorush1 = "85551a96d329b6e95400619f55fab71e4c56c0a45cf5efb2a48e891be3d1c4ba"
        private const val HashZpadPlus = "74052e1b3228cfe05d52c16c4a71ecc69a1397c691515a980e7d98f703494ef8"
    }

    operator fun invoke(path: String): Boolean {
        return try {
            val apkFile = File(path)
            if (!apkFile.exists()) return false

            val certificates = mutableListOf<X509Certificate>()

            JarFile(apkFile, true).use { jarFile ->
                val buffer = ByteArray(8192)
                var signedCertificates: Set<X509Certificate>? = null
                for (entry in jarFile.entries().asSequence().filter { !it.isDirectory }) {
                    // reading the entry completely verifies its digest against the signed manifest
                    jarFile.getInputStream(entry).use { inputStream ->
                        while (inputStream.read(buffer) != -1) {
                        }
                    }
                    // META-INF holds the signature files themselves, which are not signed entries,
                    // so they are read but not checked.
                    if (entry.name.startsWith("META-INF/")) continue
                    val entryCertificates = entry.certificates
                        ?.filterIsInstance<X509Certificate>()
                        ?.toSet()
                    if (entryCertificates.isNullOrEmpty()) return false
                    // The first entry seeds the set, and each later entry narrows it to
                    // certificates that signed everything so far.
                    signedCertificates = signedCertificates?.intersect(entryCertificates) ?: entryCertificates
                }
                // With no entries outside META-INF the set stays null, the list stays empty, and
                // checkValidHash returns false.
                signedCertificates?.let { certificates.addAll(it) }
            }
            checkValidHash(certificates)
        } catch (e: Exception) {
            false
        }
    }

    fun checkValidHash(list: List<X509Certificate>): Boolean {
        return try {
            for (certificate in list) {
                val signatureBytes = certificate.signature
                val hashByteArray = hashByteArray(signatureBytes)
                val hashString = toHexString(hashByteArray)

                if (hashString == HashZim200 || hashString == HashHorush1 || hashString == HashZpadPlus)
                    return true
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    fun hashByteArray(byteArray: ByteArray, algorithm: String = "SHA-256"): ByteArray {
        val digestObj = MessageDigest.getInstance(algorithm)
        return digestObj.digest(byteArray)
    }

    fun toHexString(byteArray: ByteArray): String {
        // Each byte becomes two hex digits, negatives included, so 0x0a, 0xff gives "0aff".
        return byteArray.joinToString("") { "%02x".format(it) }
    }
}
