/*
 * Names two network interfaces by their system interface names.
 */
package com.quanetia.android.lcdk.data

enum class MacInterface(val iface: String) {
    ETH0("eth0"),
    WLAN0("wlan0")
}
