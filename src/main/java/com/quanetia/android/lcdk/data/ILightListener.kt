/*
 * Callback that receives a new light accuracy as an integer.
 */
package com.quanetia.android.lcdk.data

interface ILightListener {
    fun onLigthAccuracyChanged(accuracy: Int)
}
