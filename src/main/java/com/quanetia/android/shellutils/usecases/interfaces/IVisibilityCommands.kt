package com.quanetia.android.shellutils.usecases.interfaces

/** Shows or hides the status and navigation bars. */
interface IVisibilityCommands {
    fun showSystemUI()
    fun hideSystemUI()
}
