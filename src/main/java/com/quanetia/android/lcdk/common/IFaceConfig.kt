/*
 * Face recognition settings read and written through the facade.
 */
package com.quanetia.android.lcdk.common

interface IFaceConfig {
    var enableDualLiveness: Boolean
    var livenessThreshold: Float
    var faceMinThreshold: Int
}
