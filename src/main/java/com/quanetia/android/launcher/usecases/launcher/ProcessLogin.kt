/*
 * Handles a login lookup result. A null employee plays the try-again sound through AudioPlayer,
 * and any other employee is sent over the event bus to open the dashboard.
 */
package com.quanetia.android.launcher.usecases.launcher

import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.audio.AudioPlayer
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus

class ProcessLogin(
    private val audioPlayer: AudioPlayer, private val sendEventBus: SendEventBus
) {
    operator fun invoke(employee: Employee?) {
        if (employee == null) {
            audioPlayer.tryAgain()
        } else {
            sendEventBus.openDashboardFragment(employee)
        }
    }
}
