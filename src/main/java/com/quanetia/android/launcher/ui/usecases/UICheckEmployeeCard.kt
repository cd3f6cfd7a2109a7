/*
 * Checks that a card is not yet assigned by looking up an employee with that card in the
 * repository.
 */
package com.quanetia.android.launcher.ui.usecases

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.errors.ErrorEmployee
import com.quanetia.android.lcdk.log.ILog

class UICheckEmployeeCard(
    private val repo:IRepo,
    private val log: ILog
){
    private val CLASS = this::class.java

    suspend operator fun invoke(card:String): ErrorEmployee {

        log.debug(CLASS,"Checking employee for card: $card")

        val employee = repo.getEmployeeByCard(card)
        // No employee means the card is free, which is the OK result. Any match reports the card
        // as already registered.
        if (employee == null) {
            return ErrorEmployee.EMPLOYEE_OK
        } else {
            return ErrorEmployee.EMPLOYEE_CARD_ALREADY_REGISTERED
        }
    }

}
