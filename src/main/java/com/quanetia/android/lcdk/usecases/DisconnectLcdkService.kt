/*
 * Unbinds the face, card, QR code, MCU, fingerprint and palm services from the given context, in
 * that fixed order. Each call runs inside tryDisconnect, so an exception from one service is
 * logged and the remaining services are still released. Each call's result code is logged with a
 * service label when a log is supplied.
 */
package com.quanetia.android.lcdk.usecases

import android.content.Context
import com.quanetia.android.lcdk.log.ILog
import com.quanetia.edk.card.lib.ZkCardManager
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import com.quanetia.edk.mcu.lib.ZkMcuManager
import com.quanetia.edk.palm.lib.ZkPalmManager
import com.quanetia.edk.qrcode.ZkQrCodeManager
import com.quanetia.liveface562.ZkFaceManager

class DisconnectLcdkService(private val context: Context, private val log: ILog? = null) {

    operator fun invoke() {
        tryDisconnect("Face service:") { ZkFaceManager.getInstance().unbindService(context) }
        tryDisconnect("Card service:") { ZkCardManager.getInstance().unbindService(context) }
        tryDisconnect("Qr service:") { ZkQrCodeManager.getInstance().unbindService(context) }
        // The disconnect call's own result is dropped and 0 is logged in its place, because
        // tryDisconnect expects an Int from every block.
        tryDisconnect("Mcu service:") { ZkMcuManager.getInstance().disconnectService(context).let { 0 } }
        tryDisconnect("Fingerprint service:") {
            ZkFingerprintManager.getInstance().unbindService(context).let { 0 }
        }
        tryDisconnect("Palm service:") { ZkPalmManager.getInstance().unbindService(context).let { 0 } }
    }

    /**
     * Only Exception subclasses are caught; Errors still propagate. With a null log, failures are
     * swallowed silently. Example: a block returning 0 for the label "Card service:" logs "Card
     * service: 0".
     */
    private fun tryDisconnect(text: String, block: () -> Int) {
        try {
            val resultCode = block.invoke()
            log?.info(this.javaClass, text.plus(" $resultCode"))
        } catch (e: Exception) {
            log?.error(this.javaClass, "tryDisconnect: ${e.message}")
        }
    }
}
