/*
 * Assigns test photos to existing employees: two drawable images are decoded, converted once by
 * photoBase64Bitmap, and handed out alternately to the first employees in repository order, after
 * which the whole list is saved back.
 */
package com.quanetia.android.launcher.usecases.testdatagenerator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.repos.IEmployeesRepo
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import kotlin.math.min

class GenerateEmployeePhotos(
        private val context: Context,
        private val repoEmployees: IEmployeesRepo,
        private val photoBase64Bitmap: PhotoBase64Bitmap,
        private val log: ICLog) {

    private val CLASS = GenerateEmployeePhotos::class.java

    /**
     * Generate fake photos to employees - TEST mode
     * @param number of photos to add to employees
     */
    suspend operator fun invoke(number: Int) {
        val employeeList = repoEmployees.getAllEmployees().toMutableList()
        if (employeeList.isEmpty()) {
            log.warn(CLASS, Category.TEST_GENERATOR, "We can not generete photos. The device has no employees")
            return
        }

        // In this case we use two different images
        val bitmapEnrolled: Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drw_blue_card_enrolled)
        val bitmapUnenrolled: Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drw_blue_card_unenrolled)

        // Both results are computed once, and every employee that receives a photo shares the same
        // photo value.
        val photoEnrolled = photoBase64Bitmap(bitmapEnrolled)
        val photoUnenrolled = photoBase64Bitmap(bitmapUnenrolled)

        // Example: number 5 with 3 employees gives 3 rounds, with indices 0, 1, 2 getting
        // enrolled, unenrolled, enrolled; a number of 0 or less gives an empty range.
        val itRound = min(number, employeeList.size)
        log.info(CLASS, Category.TEST_GENERATOR, "Generating $itRound photos")

        (0..(itRound - 1)).forEach {
            val employee = employeeList.get(it)
            if (it % 2 == 0) {
                employee.photo = photoEnrolled
            } else {
                employee.photo = photoUnenrolled
            }
        }

        // The full list, including employees left untouched, is passed to updateEmployees, even
        // when no photo was set.
        repoEmployees.updateEmployees(employeeList)
    }

}
