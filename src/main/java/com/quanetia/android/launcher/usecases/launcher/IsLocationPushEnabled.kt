/*
 * Reports whether location can be obtained: true when either the GPS or the network provider is
 * enabled. GPS is checked first, and the network check is skipped when GPS is on.
 */
package com.quanetia.android.launcher.usecases.launcher

import android.content.Context
import android.location.LocationManager
import com.quanetia.android.launcher.usecases.common.LocationProvider

class IsLocationPushEnabled(
    private val context: Context
) {
    operator fun invoke() = isLocationProviderEnabled(LocationProvider.GPS) ||
            isLocationProviderEnabled(LocationProvider.NETWORK)

    /**
     * Maps the app's provider enum to the platform's provider name.
     */
    private fun isLocationProviderEnabled(provider: LocationProvider) =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(
                when (provider) {
                    LocationProvider.GPS -> LocationManager.GPS_PROVIDER
                    LocationProvider.NETWORK -> LocationManager.NETWORK_PROVIDER
                }
            )
}
