/*
 * Lets the user either clear the custom logo or choose an image from attached USB storage as the
 * logo. onCreatePreferences wires both preference rows to onPreferenceClick, which dispatches on
 * the preference key. On the USB path, matching files are listed and offered in a single-choice
 * dialog. The chosen file's destination path is then stored in settings and the file is copied
 * into the app's external DCIM folder. The keys and dirLauncher are lateinit and set in
 * onCreatePreferences, so clicks rely on that having run first.
 */
package com.quanetia.android.launcher.ui.settings.system.device.logo

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.common.CopyFile
import com.quanetia.android.launcher.usecases.ui.Dialogs
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.utils.setBackPressedListener
import com.quanetia.android.lcdk.usecases.android.GetUsbStoragePath
import com.quanetia.android.lcdk.usecases.android.IsUsbStorageConnected
import org.koin.android.ext.android.inject
import java.io.File

class CustomLogoFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
  private val dialogs: Dialogs by inject()
  private val settings: SettingPreferences by inject()
  private val isUsbStorageConnected: IsUsbStorageConnected by inject()
  private val getUsbStoragePath: GetUsbStoragePath by inject()
  private val splashSnackBar: SplashSnackBar by inject()
  private val copyFile: CopyFile by inject()

  /**
   * Read from string resources in onCreatePreferences; onPreferenceClick compares preference keys
   * against these values.
   */
  private lateinit var KEY_SET_DEFAULT: String
  private lateinit var KEY_LOAD_FROM_USB: String
  private lateinit var dirLauncher: String

  private lateinit var setDefaultPreference: Preference
  private lateinit var loadFromUsbPreference: Preference


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.setBackPressedListener(parentFragmentManager)
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.custom_logo, rootKey)

    // Selected logos are copied into the app's external DCIM directory
    dirLauncher = requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.absolutePath
    KEY_SET_DEFAULT = getString(R.string.set_default)
    KEY_LOAD_FROM_USB = getString(R.string.load_from_usb)

    // The !! throws if R.xml.custom_logo has no preference with that key.
    setDefaultPreference = findPreference(KEY_SET_DEFAULT)!!
    loadFromUsbPreference = findPreference(KEY_LOAD_FROM_USB)!!


    setDefaultPreference.onPreferenceClickListener = this
    loadFromUsbPreference.onPreferenceClickListener = this


  }

  override fun onPreferenceClick(preference: Preference): Boolean {
    // The keys are runtime values, so when compares by equality; any other key is ignored but
    // still reported as handled by returning true.
    when (preference.key) {
      KEY_SET_DEFAULT -> setDefaultWallpapers()
      KEY_LOAD_FROM_USB -> manageCustomLogo()
    }

    return true
  }

  private fun setDefaultWallpapers() {
    // Passes null instead of a path; no previously copied file is removed from dirLauncher.
    settings.setLogoWallpaperName(null)
  }

  private fun manageCustomLogo() {
    if (isUsbStorageConnected.invoke()) {
      // The path is only fetched after the connection check, and !! throws if it is still null.
      loadCustomLogo(getUsbStoragePath.invoke()!!)
    } else {
      splashSnackBar.invoke(requireActivity(), getString(R.string.connect_usb))
    }
  }

  private fun loadCustomLogo(loadFolder: String) {

    // listFiles returns null when the folder is unreadable or not a directory, hence the null
    // check below; only names accepted by DEFAULT_WALLPAPER_IMAGE_FORMATS are kept.
    val list = File(loadFolder).listFiles { file ->
      settings.DEFAULT_WALLPAPER_IMAGE_FORMATS.matches(file.name)
    }?.map {
      it.name
    }

    if (list != null && list.isNotEmpty()) {
      dialogs.invokeSingleChoiceDialog(requireActivity(), R.string.select_image, list) { index ->
        if (index < 0) {
          activity?.let {
            splashSnackBar.invoke(it, getString(R.string.must_select_logo))
          }
        } else {
          setLogo(loadFolder, list[index])
        }
      }
    } else {
      dialogs.invokeConfirmationDialog(requireActivity(), R.string.info_title, R.string.wallpapers_not_found_usb) {}
    }

  }

  private fun setLogo(loadFolder: String, logo: String) {
    // The setting points at the copy in dirLauncher rather than the USB file, so for logo a.png it
    // becomes dirLauncher followed by /a.png.
    settings.setLogoWallpaperName("$dirLauncher/$logo")
    copyFile.invoke(File("$loadFolder/$logo"), File("$dirLauncher/$logo"))
    splashSnackBar.invoke(requireActivity(), getString(R.string.logo_changed))
  }

}
