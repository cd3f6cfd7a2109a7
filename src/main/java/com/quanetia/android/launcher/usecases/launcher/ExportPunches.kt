/*
 * Declares an export step that takes an activity, an employee and a locale. Its body contains no
 * statements.
 */
package com.quanetia.android.launcher.usecases.launcher

import androidx.appcompat.app.AppCompatActivity

import com.quanetia.android.launcher.domain.model.Employee

import java.util.Locale

class ExportPunches {

    operator fun invoke(activity: AppCompatActivity, employee: Employee, locale: Locale) {
    }
}
