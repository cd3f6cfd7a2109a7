/*
 * Builds a remote-access settings screen from an XML preference resource and keeps handles to an
 * SSH server switch and a password text preference. Once the view exists, it passes the parent
 * fragment manager to setBackPressedListener on the fragment's root view.
 */
package com.quanetia.android.launcher.ui.settings.system.network.remote

import android.os.Bundle
import android.view.View

import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.utils.setBackPressedListener

class RemoteAccessPreference : PreferenceFragmentCompat() {
    private lateinit var sshServerEnabled: SwitchPreference
    private lateinit var sshGeneratePassword: EditTextPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.remote_access_preferences, rootKey)

        // Both lookups work only after setPreferencesFromResource has loaded the hierarchy, and
        // the !! throws a NullPointerException if either key is missing from the XML.
        sshServerEnabled = findPreference(getString(R.string.enable_ssh_server_key))!!
        sshGeneratePassword = findPreference(getString(R.string.ssh_generate_passwd_key))!!
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parentFragmentManager = parentFragmentManager
        view.setBackPressedListener(parentFragmentManager)
    }

}
