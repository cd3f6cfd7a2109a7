package com.quanetia.android.launcher.usecases.push

import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.devices.common.IPushManager
import com.quanetia.android.lcdkpushaidl.ICallbackStatus

class PushReconnectFromSettings(
    private val log: ICLog,
    private val parseUrl: ParseUrl,
    private val settings: SettingPreferences,
    private val push: IPushManager,
    private val lcdk: ILcdk,
    private val pushListener: ICallbackStatus
) {
    private val CLASS = this::class.java

    /**
     * Returns true whenever the host parses and the port is valid, whether or not it reconnected.
     * False means neither connect nor start ran.
     */
    operator fun invoke(): Boolean {
        // get the push server host from the configured address
        val pushHost = parseUrl.invokeGetHost(settings.pushServerAddress)
        // if the port is in between the valid values
        if (pushHost != null && parseUrl.invokeCheckPort(settings.pushServerPort)) {
            // check whether the configured address uses https
            val https = settings.pushServerAddress.startsWith("https")
            log.info(
                CLASS, "Push: Enabled ${push.isEnabled}, https ${push.isHttps()}, " +
                    "ipServer ${push.getIpServer()}, port ${push.getPort()}"
            )
            log.info(
                CLASS, "Settings: https $https, ipServer $pushHost, " +
                    "port ${settings.pushServerPort}"
            )
            // push already enabled with the same settings
            if (settings.isPushEnabled &&
                push.getPort() == settings.pushServerPort &&
                push.isHttps() == https &&
                push.getIpServer() == pushHost &&
                push.isEnabled
            ) {
                // The reconnect is skipped only when the settings enable push and port, https,
                // host and the enabled flag all match. Any single difference runs connect and
                // start again. https is true only when the address starts with lowercase "https".
                log.warn(CLASS, "Skiping push reconnection")
            } else {
                // configure in the push service
                push.connect(lcdk.serialNumber, pushHost, settings.pushServerPort, https)
                // start the push service
                push.start(pushListener)
            }
            return true
        }
        return false
    }
}
