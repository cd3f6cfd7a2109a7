/*
 * Lets the user reset the wallpapers or pick an image file from the app's external DCIM folder or
 * from USB storage, and assign it to the dashboard or the main screen. `onCreatePreferences`
 * resolves the preference keys and the DCIM path and registers this fragment as the click
 * listener, so it must run before any click arrives. A load click lists the matching files and
 * shows a single-choice dialog, then a three-button dialog for the target screen. The chosen file
 * is then copied into the DCIM folder, and its path in that folder is saved in settings.
 */
package com.quanetia.android.launcher.ui.settings.system.device.wallpaper

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.common.CopyFile
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.ui.Dialogs
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.utils.setBackPressedListener
import com.quanetia.android.lcdk.usecases.android.GetUsbStoragePath
import com.quanetia.android.lcdk.usecases.android.IsUsbStorageConnected
import org.koin.android.ext.android.inject
import java.io.File

class CustomWallpaperFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
    private val dialogs by inject<Dialogs>()

    private val TAG = this::class.java
    private val log by inject<ICLog>()
    private val settings by inject<SettingPreferences>()
    private val isUsbStorageConnected by inject<IsUsbStorageConnected>()
    private val usbStoragePath by inject<GetUsbStoragePath>()
    private val splashSnackBar by inject<SplashSnackBar>()
    private val copyFile by inject<CopyFile>()

    /**
     * Keys come from string resources, so `onPreferenceClick` can only match them after
     * `onCreatePreferences` has set them; reading one earlier throws.
     */
    private lateinit var KEY_LOAD_FROM_DEVICE: String
    private lateinit var KEY_LOAD_FROM_USB: String
    private lateinit var KEY_SET_DEFAULT: String

    private lateinit var setDefaultPreference: Preference
    private lateinit var loadFromDevicePreference: Preference
    private lateinit var loadFromUsbPreference: Preference

    private lateinit var dirLauncher: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackPressedListener(parentFragmentManager)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.custom_wallpaper, rootKey)
        // `getExternalFilesDir` returns null when shared storage is unavailable, and the `!!` then
        // fails while the screen is being built.
        dirLauncher = requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath!!

        KEY_SET_DEFAULT = getString(R.string.set_default)
        KEY_LOAD_FROM_DEVICE = getString(R.string.load_from_device)
        KEY_LOAD_FROM_USB = getString(R.string.load_from_usb)

        // `findPreference` returns null when the XML has no preference with that key, so a
        // mismatch between the strings and `custom_wallpaper` fails here.
        setDefaultPreference = findPreference(KEY_SET_DEFAULT)!!
        loadFromDevicePreference = findPreference(KEY_LOAD_FROM_DEVICE)!!
        loadFromUsbPreference = findPreference(KEY_LOAD_FROM_USB)!!

        setDefaultPreference.onPreferenceClickListener = this
        loadFromDevicePreference.onPreferenceClickListener = this
        loadFromUsbPreference.onPreferenceClickListener = this
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The keys are runtime values, so each branch is an equality check tried in order, and an
        // unknown key does nothing.
        when (preference.key) {
            KEY_SET_DEFAULT -> setDefaultWallpapers()
            KEY_LOAD_FROM_DEVICE -> loadWallpaper(dirLauncher, false)
            KEY_LOAD_FROM_USB -> {
                if (isUsbStorageConnected.invoke()) {
                    // The path is read only after the connection check, and the `!!` assumes it is
                    // non-null whenever storage reports as connected.
                    val loadFolder = usbStoragePath.invoke()!!
                    loadWallpaper(loadFolder, true)
                } else {
                    splashSnackBar(requireActivity(), getString(R.string.connect_usb))
                }
            }
        }
        return true
    }

    /**
     * Only the two stored names are cleared; no copied image files are deleted.
     */
    private fun setDefaultWallpapers() {
        settings.setDashboardWallpaperName(null)
        settings.setMainWallpaperName(null)
    }

    private fun loadWallpaper(loadFolder: String, fromUsb: Boolean) {
        // Only files whose names match the supported image formats are offered
        val wallpaperList = File(loadFolder).listFiles { file ->
            val fileName = file.name
            settings.DEFAULT_WALLPAPER_IMAGE_FORMATS.matches(fileName)
        }?.map {
            it.name
        }

        // A null list and an empty list both end in the info dialog, with a message chosen by
        // source.
        if (wallpaperList.isNullOrEmpty()) {
            log.debug(TAG, "No wallpapers found")
            dialogs.invokeConfirmationDialog(
                activity = requireActivity(),
                title = R.string.info_title,
                message = if (fromUsb) R.string.wallpapers_not_found_usb else R.string.wallpapers_not_found_device,
            ) { }
        } else {
            dialogs.invokeSingleChoiceDialog(
                activity = requireActivity(),
                title = R.string.select_image,
                elements = wallpaperList,
            ) { position ->
                if (position < 0) {
                    activity?.let { splashSnackBar(it, getString(R.string.must_select_wallpaper)) }
                } else {
                    // The position indexes the same `wallpaperList` that the dialog displayed, so
                    // it maps straight back to the file name.
                    chooseDashboardOrMain(loadFolder, wallpaperList[position])
                }
            }
        }
    }

    private fun chooseDashboardOrMain(loadFolder: String, wallpaper: String) {
        // Positive sets the dashboard, neutral sets the main screen, and negative does nothing.
        dialogs.invokeConfirmationDialogWithNeutralButton(
            activity = requireActivity(),
            title = R.string.dashboard_main,
            message = R.string.confirm_set_wallpaper,
            positiveMessage = R.string.dashboard,
            neutralMessage = R.string.main,
            negativeMessage = R.string.cancel,
            ok = { setDashboardWallpaper(loadFolder, wallpaper) },
            cancel = { },
            neutral = { setMainWallpaper(loadFolder, wallpaper) }
        )
    }

    private fun setMainWallpaper(loadFolder: String, wallpaper: String) {
        // The saved path is the copy's destination in `dirLauncher`, not the source, and it is
        // saved before the copy runs.
        settings.setMainWallpaperName("${dirLauncher}/$wallpaper")
        setWallpaper(loadFolder, wallpaper)
    }

    private fun setDashboardWallpaper(loadFolder: String, wallpaper: String) {
        settings.setDashboardWallpaperName("${dirLauncher}/$wallpaper")
        setWallpaper(loadFolder, wallpaper)
    }

    private fun setWallpaper(loadFolder: String, wallpaper: String) {
        // The file keeps its name; for example, `a.png` in the USB folder becomes `a.png` under
        // `dirLauncher`, replacing any earlier file with that name.
        copyFile(
            File("$loadFolder/$wallpaper"),
            File("$dirLauncher/$wallpaper")
        )
        splashSnackBar(requireActivity(), getString(R.string.wallpaper_changed))
    }
}
