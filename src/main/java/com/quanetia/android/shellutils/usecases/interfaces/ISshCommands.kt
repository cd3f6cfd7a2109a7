package com.quanetia.android.shellutils.usecases.interfaces

/** The terminal's ssh server and its keys. */
interface ISshCommands {
    fun enableSshServer(enable: Boolean)
    fun deleteSshKeys()
    suspend fun sshKeygen(password: String)
    fun copyGeneratedKeys(path: String)
}
