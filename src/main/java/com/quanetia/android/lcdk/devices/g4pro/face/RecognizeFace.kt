/*
 * Looks up a detected face's message in ZkFaceManager's database and returns the first match,
 * logging how long the lookup took. It returns null when the lookup code is nonzero or when no
 * match comes back.
 */
package com.quanetia.android.lcdk.devices.g4pro.face

import com.quanetia.android.lcdk.log.ILog
import com.quanetia.liveface562.ZkFaceManager
import com.quanetia.liveface562.bean.IdentifyInfo
import com.quanetia.liveface562.bean.ZkDetectInfo

class RecognizeFace(private val log: ILog) {
    operator fun invoke(
        zkDetectInfo: ZkDetectInfo
    ): IdentifyInfo? {
        val message = zkDetectInfo.message
        var identifyInfos: MutableList<IdentifyInfo> =
            ArrayList<IdentifyInfo>()
        val startTimer = System.currentTimeMillis()
        // dbIdentify fills identifyInfos in place; the code below treats any nonzero return code
        // as a failure.
        val identifyRet = ZkFaceManager.getInstance().dbIdentify(message, identifyInfos)
        val times = System.currentTimeMillis() - startTimer
        log.debug(javaClass, String.format("dbIdentify time:%s ", times))
        if (identifyRet != 0) {
            log.debug(javaClass, "face recognize ret : $identifyRet")
            return null
        } else {
            if (identifyInfos.size > 0) {
                log.debug(javaClass, String.format("identify id:%s", identifyInfos[0].pin))
            } else {
                log.debug(javaClass, "face recognize null")
            }
        }
        // When the lookup succeeds with an empty list, firstOrNull returns null, the same result
        // as a failed lookup.
        return identifyInfos.firstOrNull()
    }
}
