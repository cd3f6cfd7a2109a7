/*
 * Manages an SSH server and its key pair, acting only when exec.device is ZPAD_PLUS; RK3288 and
 * all other devices do nothing. Each action is a runCommandAsSu call on sshd or on files under
 * /data/ssh. sshKeygen produces the key pair that copyGeneratedKeys later installs as
 * authorized_keys and copies to the caller's path. deleteSshKeys removes both generated files.
 */
package com.quanetia.android.shellutils.usecases

import com.quanetia.android.core.sdk.sources.domain.QuaneTiaDevice
import com.quanetia.android.shellutils.usecases.interfaces.IRunCommand
import com.quanetia.android.shellutils.usecases.interfaces.ISshCommands

class SshCommands(private val exec: IRunCommand) : ISshCommands {

    override fun enableSshServer(enable: Boolean) {
        // exec.device is read on each call, so the branch follows the device reported at that
        // moment.
        when (exec.device) {
            QuaneTiaDevice.RK3288 -> {
            }
            QuaneTiaDevice.ZPAD_PLUS -> {
                if (enable) {
                    exec.runCommandAsSu("start sshd")
                } else {
                    exec.runCommandAsSu("stop sshd")
                }
            }
            else -> {
            }
        }
    }

    override fun deleteSshKeys() {
        when (exec.device) {
            QuaneTiaDevice.RK3288 -> {
            }
            QuaneTiaDevice.ZPAD_PLUS -> {
                // These are two separate commands, and nothing checks the first before the second
                // runs.
                exec.runCommandAsSu("rm /data/ssh/ssh_id_rsa")
                exec.runCommandAsSu("rm /data/ssh/ssh_id_rsa.pub")
            }
            else -> {
            }
        }
    }

    /**
     * Although this is a suspend function, it has no suspension point of its own and runs on the
     * caller's thread.
     */
    override suspend fun sshKeygen(password: String) {
        when (exec.device) {
            QuaneTiaDevice.RK3288 -> {
            }
            QuaneTiaDevice.ZPAD_PLUS -> {
                // -N sets the passphrase and -f names the key file, giving ssh_id_rsa and
                // ssh_id_rsa.pub.
                exec.runCommandAsSu("ssh-keygen -N ${shellQuote(password)} -f /data/ssh/ssh_id_rsa")
            }
            else -> {
            }
        }
    }

    override fun copyGeneratedKeys(path: String) {
        when (exec.device) {
            QuaneTiaDevice.RK3288 -> {
            }
            QuaneTiaDevice.ZPAD_PLUS -> {
                exec.runCommandAsSu("cp /data/ssh/ssh_id_rsa.pub /data/ssh/authorized_keys")
                // With -f, any existing file at path is overwritten.
                exec.runCommandAsSu("cp -f /data/ssh/ssh_id_rsa ${shellQuote(path)}")
            }
            else -> {
            }
        }
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'', which closes the
     * quote, adds an escaped quote and reopens it. For example, it's becomes 'it'\''s'.
     */
    private fun shellQuote(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"
}
