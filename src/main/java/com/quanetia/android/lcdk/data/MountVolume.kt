package com.quanetia.android.lcdk.data

import java.io.File

/** A storage volume as the kit lists it. */
class MountVolume {
    var uuid: String? = null
    var pathFile: File? = null
    var isPrimary = false
    var isEmulated = false
    var isRemovable = false
    var description: String? = null
    var state: String? = null
}
