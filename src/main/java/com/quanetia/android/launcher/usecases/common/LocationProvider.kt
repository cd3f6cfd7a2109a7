/*
 * Lists the two selectable location sources, GPS and network.
 */
package com.quanetia.android.launcher.usecases.common

enum class LocationProvider {
    GPS,
    NETWORK,
}
