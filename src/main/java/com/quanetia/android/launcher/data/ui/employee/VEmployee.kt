/*
 * Extends the domain Employee with UI-side state: a decoded photo bitmap, a raw face feature, hand
 * and palm data, and a face key marked for deletion.
 */
package com.quanetia.android.launcher.data.ui.employee

import android.graphics.Bitmap
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import java.util.Date

/**
 * Shared fields are override vars passed straight into the Employee constructor. As a data class,
 * equals compares faceFeature by array reference, not by content.
 */
data class VEmployee(
    override var code: String = "",
    override var name: String,
    override var role: ERole = ERole.NO_ROLE,
    override var password: String? = null,
    override var card: String? = null,
    override var photo: String? = null,
    override var startValidity: Date,
    override var endValidity: Date,
    var photoBitmap: Bitmap? = null,
    override var faceKey: String? = null,
    var faceFeature: ByteArray? = null,
    var hand: VHand,
    var palms: VPalms,
    var needDeleteFaceKey: String? = null,
) : Employee(
    code = code,
    name = name,
    role = role,
    password = password,
    card = card,
    photo = photo,
    faceKey = faceKey,
    startValidity = startValidity,
    endValidity = endValidity
)
