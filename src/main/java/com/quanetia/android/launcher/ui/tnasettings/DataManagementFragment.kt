/*
 * Builds a settings screen from a preference XML resource and wires five entries to data-deletion
 * and reset actions. Clicks open injected confirmation or date-range dialogs, and confirmed
 * actions call the repository or the reset use case before showing a snack bar. Repository
 * clearing and full reset run on a coroutine scope built from an injected IO dispatcher and its
 * own job. The lateinit preference fields are assigned in onCreatePreferences, and the listeners
 * read them after that.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.settings.NameAndIconPreference
import com.quanetia.android.launcher.usecases.data.ResetAllData
import com.quanetia.android.launcher.usecases.dialogs.MaterialDateRange
import com.quanetia.android.launcher.usecases.ui.Dialogs
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

/**
 * The name and icon overrides supply string and drawable resource ids to the parent type, and
 * KoinComponent lets the `by inject()` delegates resolve dependencies lazily on first access.
 */
class DataManagementFragment : NameAndIconPreference(), KoinComponent {
    private val resetAllData: ResetAllData by inject()
    private val repo: IRepo by inject()
    private val dialogs: Dialogs by inject()
    private val settingPreferences: SettingPreferences by inject()
    private val materialDateRange: MaterialDateRange by inject()
    private val splashSnackBar: SplashSnackBar by inject()

    /**
     * These fields are assigned only in onCreatePreferences, so reading them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefDeleteAllPunches: Preference
    private lateinit var prefDeleteRangePunches: Preference
    private lateinit var prefDeleteExpiredEntries: SwitchPreference
    private lateinit var prefDeleteAttPhotos: Preference
    private lateinit var prefDeleteAllData: Preference

    val lcdkJob: CompletableJob = Job()
    /**
     * This is declared before scope because scope's initializer reads it during construction,
     * which resolves the dispatcher qualified as IODispatcher right away.
     */
    val ioDispatcher: CoroutineDispatcher by inject(named("IODispatcher"))
    /**
     * Every coroutine launched here is a child of lcdkJob, so cancelling that job cancels all of
     * them.
     */
    val scope: CoroutineScope = CoroutineScope(ioDispatcher + lcdkJob)

    override val name: Int = R.string.name_data_preferences
    override val icon: Int = R.drawable.ic_kitchen

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This must run before the findPreference calls, otherwise they return null and the `!!`
        // operators throw.
        setPreferencesFromResource(R.xml.data_preferences, rootKey)

        prefDeleteAllPunches = findPreference("delete_all")!!
        prefDeleteRangePunches = findPreference("delete_range")!!
        // The entry is looked up as a plain Preference and then cast, which throws
        // ClassCastException if the XML declares another type under this key.
        prefDeleteExpiredEntries = findPreference<Preference>("delete_entries_expired")!! as SwitchPreference
        prefDeleteAttPhotos = findPreference("image_backup")!!
        prefDeleteAllData = findPreference("delete_all_data")!!

        this.prefDeleteAllPunches.setOnPreferenceClickListener {
            dialogs.invokeConfirmationDialog(
                requireActivity(),
                R.string.title_dialog_confirm_delete_all,
                R.string.message_are_you_sure,
            ) {
                // The snack bar below is shown right after this launch returns, without waiting
                // for the clear to finish.
                scope.launch { repo.clearAttendanceRecord() }
                splashSnackBar.invoke(
                    requireActivity(),
                    getString(R.string.delete_all_success)
                )

            }
            // Returning true marks the click as handled.
            true
        }

        this.prefDeleteRangePunches.setOnPreferenceClickListener {
            // The callback receives a saved flag and the chosen bounds, and a false flag shows the
            // date error message instead of deleting.
            materialDateRange.invoke(requireContext()) { saved, from, to ->
                if (saved) {
                    repo.deleteByDateRange(from, to)
                    splashSnackBar.invoke(
                        requireActivity(),
                        getString(R.string.delete_all_success)
                    )
                } else {
                    splashSnackBar.invoke(requireActivity(),getString(R.string.error_date) )
                }
            }
            true
        }

        this.prefDeleteExpiredEntries.setOnPreferenceChangeListener { _, value ->
            settingPreferences.setDeleteExpiredEntries(value as Boolean)
            true
        }

        this.prefDeleteAttPhotos.setOnPreferenceClickListener {
            dialogs.invokeConfirmationDialog(
                requireActivity(),
                R.string.title_dialog_confirm_delete_attendance_photo,
                R.string.message_dialog_confirm_delete_attendance_photo,
            ) {
                //TODO: get file path and delete image from device function
                splashSnackBar.invoke(
                    requireActivity(),
                    getString(R.string.not_implemented)
                )
            }
            true
        }

        this.prefDeleteAllData.setOnPreferenceClickListener {
            dialogs.invokeConfirmationDialog(
                requireActivity(),
                R.string.title_dialog_confirm_reset_all,
                R.string.message_are_you_sure,
            ) {
                // The reset runs on the IO dispatcher, then the snack bar is shown on Main;
                // `activity?.let` skips it if the fragment has detached by then, where
                // requireActivity would throw.
                scope.launch {
                    resetAllData.invoke()
                    withContext(Dispatchers.Main) {
                        activity?.let { splashSnackBar.invoke(it, it.getString(R.string.reset_all_success)) }
                    }
                }
            }
            true
        }

    }
}
