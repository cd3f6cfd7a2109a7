/*
 * Exposes a ZkFaceConfig through IFaceConfig. With a null config, reads return fixed defaults and
 * writes are ignored.
 */
package com.quanetia.android.lcdk.devices.g4pro.face

import com.quanetia.android.lcdk.common.IFaceConfig
import com.quanetia.liveface562.bean.ZkFaceConfig

class ZkFaceConfigAdapter(private val config: ZkFaceConfig?) : IFaceConfig {
    /**
     * Reads as true only when both liveness flags are on. Writing sets both flags to the same
     * value.
     */
    override var enableDualLiveness: Boolean
        get() = config?.let {
            it.isLivenessEnabled && it.isRgbIrLivenessEnabled
        } ?: false
        set(value) {
            config?.let {
                it.isLivenessEnabled = value
                it.isRgbIrLivenessEnabled = value
            }
        }
    /**
     * Without a config, the liveness threshold reads as 65 and the minimum face threshold as 100.
     */
    override var livenessThreshold: Float
        get() = config?.livenessThreshold ?: 65F
        set(value) {
            config?.let {
                it.livenessThreshold = value
            }
        }
    override var faceMinThreshold: Int
        get() = config?.faceMinThreshold ?: 100
        set(value) {
            config?.let {
                it.faceMinThreshold = value
            }
        }
}
