/*
 * Clears fingerprint, palm and face data both on the device and in the repository, then calls
 * syncronize on the push manager, all in a background coroutine.
 */
package com.quanetia.android.launcher.usecases.data

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.common.IPushManager

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ResetBioData(private val log: ICLog,
                   private val lcdk: ILcdk, private val repo: IRepo, private val pushManager: IPushManager,
                   private val ioDispatcher: CoroutineDispatcher) {
  /**
   * The SupervisorJob keeps one failed launch from cancelling the scope, so later invoke calls
   * still run.
   */
  val lcdkJob: CompletableJob = SupervisorJob()
  val scope = CoroutineScope(ioDispatcher + lcdkJob)
  operator fun invoke() {
    log.info(javaClass, "Clear biodata tables")
    // Returns before clearing finishes, and callers get no completion signal.
    scope.launch {
      lcdk.clearFingerPrint()
      repo.clearFingerprints()
      lcdk.clearPalms()
      repo.clearPalms()
      lcdk.clearFaces()
      repo.clearFaces()
      pushManager.syncronize()
    }
  }
}
