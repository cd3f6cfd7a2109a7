/*
 * Receives each raw sensor frame with its width and height.
 */
package com.quanetia.jaldelor.palm.engine.sensor

interface ISensorImageCallback {
    fun onRawImageReceived(rawImage: ByteArray, width: Int, height: Int)
}
