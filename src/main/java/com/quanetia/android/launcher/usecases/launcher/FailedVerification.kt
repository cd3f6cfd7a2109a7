/*
 * Reports a failed biometric verification by playing the try-again prompt and posting an
 * unsuccessful punch dialog for the given verification type.
 */
package com.quanetia.android.launcher.usecases.launcher

import android.content.Context

import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.audio.AudioPlayer
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.domain.VerificationType

class FailedVerification(
  private val log: ICLog,
  private val sendEventBus: SendEventBus,
  private val player: AudioPlayer
) {
  private val TAG = this::class.java

  operator fun invoke(context: Context, employee: Employee?, verificationType: VerificationType) {
    log.debug(TAG, "Failed verification")
    player.tryAgain()
    // An empty event name is passed, and the employee code and name keep their null defaults.
    sendEventBus.punchDialog(verificationType, false, "")
  }
}
