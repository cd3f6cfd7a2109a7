/*
 * Wipes the database tables, the cached access data and the device's fingerprint, palm and face
 * data, then calls syncronize on the push manager.
 */
package com.quanetia.android.launcher.usecases.data

import com.quanetia.android.launcher.data.db.LauncherDatabase
import com.quanetia.android.launcher.usecases.access.LoadAccessData
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.common.IPushManager

class ResetAllData(private val log: ICLog,
                   private val launcherDatabase: LauncherDatabase, private val lcdk: ILcdk, private val pushManager: IPushManager,
                   private val loadAccessData: LoadAccessData) {
  suspend operator fun invoke() {
    log.info(javaClass, "Clear all tables")
    // Steps run in order; an exception from any step skips the rest and the closing log.
    launcherDatabase.clearAllTables()
    loadAccessData.clear()
    lcdk.clearFingerPrint()
    lcdk.clearPalms()
    lcdk.clearFaces()
    pushManager.syncronize()
    log.info(javaClass, "All tables have been cleared")
  }
}
