/*
 * Shows a list of counts of stored records, such as employees, biometrics, cards and attendance
 * logs, inside a custom layout instead of a preference hierarchy. onCreateView inflates the
 * layout, onViewCreated finds the ListView, and each onResume rebuilds every row from the
 * repository and sets a fresh adapter. This order matters because the lateinit list field is
 * assigned in onViewCreated, which runs before onResume.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.core.content.res.ResourcesCompat

import com.quanetia.android.launcher.App
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.ui.settings.NameAndIconPreference

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DataInformationFragment : NameAndIconPreference(), KoinComponent {
    /**
     * This field must be assigned in onViewCreated before initViews reads it. Reading it earlier
     * throws an UninitializedPropertyAccessException.
     */
    private lateinit var data_info_list : ListView

    private val repo: IRepo by inject()
    override val name = R.string.name_data_information_fragment
    override val icon = R.drawable.ic_info

    private val TAG: String = javaClass.simpleName

    /**
     * No preferences are loaded here, because the whole screen comes from the inflated layout.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // none
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.data_information_fragment, container, false)
        return view
    }

    /**
     * Rebuilding the rows on every resume means the counts are queried again each time the screen
     * becomes visible, including on return from other screens.
     */
    override fun onResume() {
        super.onResume()
        initViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data_info_list = view.findViewById(R.id.data_info_list)!!
    }

    private fun initViews() {
        val ctx = requireContext()

        val adapterList = getDataList()
        val da = DataInformationAdapter(ctx, adapterList)
        data_info_list.adapter = da
    }

    /**
     * Each row's text is the prefix string, a space and the count. The fingerprint and card rows
     * appear only when the matching lcdk check returns true, and the other six rows always appear.
     * This gives 6 rows when neither check passes and 8 when both do.
     */
    private fun getDataList(): List<DataInfoHolder> {
        val list = mutableListOf<DataInfoHolder>()

        list.add(DataInfoHolder(getString(R.string.employees_prefix) + " " + repo.countsEmployees(), ResourcesCompat.getDrawable(resources, R.drawable.ic_photo, null)))
        if (App.lcdk.isFingerprintReaderInit())
            list.add(DataInfoHolder(getString(R.string.fingerprint_prefix) + " " + repo.countsFingerprints(), ResourcesCompat.getDrawable(resources, R.drawable.ic_fingerprint, null)))
        if (App.lcdk.isCardInit())
            list.add(DataInfoHolder(getString(R.string.card_prefix) + " " + repo.countsCards(), ResourcesCompat.getDrawable(resources, R.drawable.ic_card, null)))
        list.add(DataInfoHolder(getString(R.string.passwords_prefix) + " " + repo.countsPasswords(), ResourcesCompat.getDrawable(resources, R.drawable.ic_att_log, null)))
        list.add(DataInfoHolder(getString(R.string.faces_prefix) + " " + repo.countsFaces(), ResourcesCompat.getDrawable(resources, R.drawable.ic_att_log, null)))
        list.add(DataInfoHolder(getString(R.string.palms_prefix) + " " + repo.countsPalms(), ResourcesCompat.getDrawable(resources, R.drawable.ic_att_log, null)))
        list.add(DataInfoHolder(getString(R.string.att_log_prefix) + " " + repo.countsAttendanceRecords(), ResourcesCompat.getDrawable(resources, R.drawable.ic_att_log, null)))
        list.add(DataInfoHolder(getString(R.string.employee_photo_prefix) + " " + repo.countsUserPhotos(), ResourcesCompat.getDrawable(resources, R.drawable.ic_photo, null)))

        return list
    }
}
