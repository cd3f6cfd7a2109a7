/*
 * Builds the VEmployee view model for an employee id. It loads the stored employee from IRepo,
 * adds hand and palm data from the two database use cases, and decodes the base64 photo into a
 * bitmap. A null id, or an id with no stored employee, yields a blank VEmployee instead, so
 * callers always get a non-null result.
 */
package com.quanetia.android.launcher.data.source.employe

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.data.ui.employee.VEmployee
import com.quanetia.android.launcher.data.ui.employee.VHand
import com.quanetia.android.launcher.data.ui.employee.VPalms
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.launcher.viewmodels.employee.usecases.GetEmployeHandFromDb
import com.quanetia.android.launcher.viewmodels.employee.usecases.GetEmployePalmsFromDb
import java.util.Date

class GetVEmploye(
    private val repo: IRepo,
    private val getEmployeHandFromDb: GetEmployeHandFromDb,
    private val getEmployePalmsFromDb: GetEmployePalmsFromDb,
    private val photoBase64Bitmap: PhotoBase64Bitmap,
) {
    operator fun invoke(empId: String?): VEmployee {
        if (empId != null) {
            val employee = repo.getEmployeeS(empId) ?: return emptyEmploye()
            val hand = getEmployeHandFromDb(employee.code)
            val palm = getEmployePalmsFromDb(employee.code)
            // bmp stays null when the employee has no stored photo.
            val bmp = if (employee.photo != null) photoBase64Bitmap(employee.photo!!) else null

            return VEmployee(
                code = employee.code,
                name = employee.name,
                role = employee.role,
                password = employee.password,
                card = employee.card,
                photo = employee.photo,
                startValidity = employee.startValidity,
                endValidity = employee.endValidity,
                photoBitmap = bmp,
                faceKey = employee.faceKey,
                faceFeature = null,
                hand = hand,
                palms = palm
            )
        }
        return emptyEmploye()
    }

    private fun emptyEmploye(): VEmployee {
        // The blank employee is SUPER_ADMIN only while no employees are stored: 0 stored gives
        // SUPER_ADMIN, 3 stored give NO_ROLE. Its validity runs from Date(0) to
        // Date(Long.MAX_VALUE).
        return VEmployee(
            name = "",
            role = if (repo.countsEmployees() == 0) ERole.SUPER_ADMIN else ERole.NO_ROLE,
            startValidity = Date(0),
            endValidity = Date(Long.MAX_VALUE),
            hand = VHand(),
            palms = VPalms()
        )
    }
}
