/*
 * Shows the result of one attendance punch: the employee code and name, the event name, and an
 * image. The image is the employee photo only when the punch succeeded and a photo was given.
 * Otherwise checkVerificationType picks a success or fail icon for the verification method. The
 * dialog is shown before it is returned.
 */
package com.quanetia.android.launcher.usecases.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.quanetia.android.launcher.R
import com.quanetia.android.lcdk.domain.VerificationType

class MaterialPunchDialog {

    operator fun invoke(
        windowContext: Context,
        owner: LifecycleOwner?,
        verificationType: VerificationType,
        success: Boolean,
        attendanceEventName: String,
        empCode: String? = null,
        empName: String? = null,
        empPhoto: Bitmap? = null
    ): MaterialDialog {

        val dialog = MaterialDialog(windowContext).apply {
            customView(R.layout.punch_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            lifecycleOwner(owner)
        }
        //setting the views and the methods
        val ivImage = dialog.findViewById<ImageView>(R.id.image)!!
        val employeeCode = dialog.findViewById<TextView>(R.id.employeeCode)!!
        val employeeName = dialog.findViewById<TextView>(R.id.employeeName)!!
        val attendanceEvent = dialog.findViewById<TextView>(R.id.attendanceEventName)!!

        // Without a code, the name is blanked even if empName was passed; with a code, a null name
        // becomes an empty string.
        if (empCode == null) {
            employeeCode.setText(windowContext.getString(R.string.unknown_employee))
            employeeName.setText("")
        } else {
            employeeCode.setText(empCode.toString())
            employeeName.setText(empName ?: "")
        }

        attendanceEvent.setText(attendanceEventName)
        // Forced visible here, whatever visibility the layout gives it.
        attendanceEvent.setVisibility(View.VISIBLE)

        // Example: success true, photo null and type CARD give rfid_success; success false with a
        // photo ignores the photo and shows the fail icon for the type.
        if (success && empPhoto != null) {
            ivImage.setImageBitmap(empPhoto)
        } else {
            checkVerificationType(verificationType, ivImage, success)
        }
        dialog.show()
        return dialog
    }
}

/**
 * Sets the icon for the verification type, using the success variant when success is true and the
 * fail variant otherwise; any type not matched below leaves the image as it was.
 */
internal fun checkVerificationType(
    verificationType: VerificationType,
    ivImage: ImageView,
    success: Boolean
) {
    when (verificationType) {
        VerificationType.FINGERPRINT -> ivImage.setImageResource(if (success) R.drawable.fingerprint_success else R.drawable.fingerprint_fail)
        VerificationType.PASSWORD -> ivImage.setImageResource(if (success) R.drawable.lock_open else R.drawable.lock_closed)
        VerificationType.CARD -> ivImage.setImageResource(if (success) R.drawable.rfid_success else R.drawable.rfid_fail)
        VerificationType.FACE -> ivImage.setImageResource(if (success) R.drawable.face_success else R.drawable.face_fail)
        VerificationType.PALMPRINT -> ivImage.setImageResource(if (success) R.drawable.palm_success else R.drawable.palm_fail)
        VerificationType.OTHER -> ivImage.setImageResource(if (success) R.drawable.qr_success else R.drawable.qr_fail)
        else -> {}
    }
}
