package com.quanetia.jaldelor.palm.engine.bio

/** What the palm algorithm extracted from one image. */
class BiometricsInfo {
    var imageQuality: Int = 0
    var templateQuality: Int = 0
    var preRegTemplate: ByteArray? = null
    var verTemplate: ByteArray? = null
    var rawRoi: IntArray? = null
}
