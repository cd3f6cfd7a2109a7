/*
 * Keeps the newest location fix from the GPS and network providers. invoke seeds the fix from each
 * provider's last known location and registers this listener on the main looper. onLocationChanged
 * keeps whichever fix has the latest time, and takePosition copies it into a GpsPosition.
 */
package com.quanetia.android.launcher.usecases.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.quanetia.android.launcher.data.location.GpsPosition

/**
 * Follows the device position once invoked (the location permission must be granted), so each
 * punch can take the latest fix.
 */
class GpsLocation(private val context: Context) : LocationListener {
    /**
     * Volatile so that takePosition, called from another thread, sees the latest fix the listener
     * stored.
     */
    @Volatile
    private var lastLocation: Location? = null
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    operator fun invoke(activity: Activity) {
        // Without fine-location permission nothing is registered, and takePosition keeps returning
        // whatever fix it already had, or null.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) return
        try {
            // Only providers that the device lists are used, so asking for a provider the device
            // lacks is avoided.
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { locationManager.allProviders.contains(it) }
                .forEach {
                    locationManager.getLastKnownLocation(it)?.let { l -> onLocationChanged(l) }
                    locationManager.requestLocationUpdates(it, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
                }
        } catch (e: SecurityException) {
            // A SecurityException clears the fix, so takePosition returns null instead of an old
            // position.
            lastLocation = null
        }
    }

    fun takePosition(): GpsPosition? = lastLocation?.let {
        GpsPosition(it.latitude, it.longitude, it.accuracy, it.time)
    }

    override fun onLocationChanged(location: Location) {
        val last = lastLocation
        // An older fix is dropped: a network fix at time 1000 that arrives after a GPS fix at time
        // 2000 is ignored, while an equal time replaces the held fix.
        if (last == null || location.time >= last.time) lastLocation = location
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: android.os.Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}

    companion object {
        /**
         * The minimums passed to requestLocationUpdates: 30 000 ms between updates and 10 m of
         * movement.
         */
        private const val MIN_TIME_MS = 30_000L
        private const val MIN_DISTANCE_M = 10f
    }
}
