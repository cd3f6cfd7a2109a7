/*
 * Keeps attendance records loaded from the repository, plus a filtered list of them for the UI.
 * getSortedAttendanceRecords must run before filterData, because filterData reads the records it
 * stores. Each filter call cancels the previous one, posts an empty list, then posts the matches.
 */
package com.quanetia.android.launcher.viewmodels.record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.AttendanceRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordsViewModel(private val repo: IRepo) : ViewModel() {

    var records: LiveData<List<AttendanceRecord>>? = null
    private val _filteredData = MutableLiveData<List<AttendanceRecord>>()
    /**
     * Holds the running filter so that a newer query can cancel it.
     */
    private var filterJob: Job? = null
    val filteredData: LiveData<List<AttendanceRecord>> = _filteredData
    @JvmName("filteredDataLiveData") fun getFilteredData() = filteredData

    fun getSortedAttendanceRecords(empCode: String? = null): LiveData<List<AttendanceRecord>> {
        // Replaces any earlier records, so later filters work on this empCode's list.
        records = repo.getSortedAttendanceRecords(empCode)
        return records!!
    }

    fun filterData(query: String) {
        // Cancelling the previous filter means a slower query cannot overwrite the result of a
        // newer one.
        filterJob?.cancel()
        filterJob = viewModelScope.launch(Dispatchers.IO) {
            _filteredData.postValue(emptyList()) // clear old data

            // Short pause before posting the filtered result
            delay(100)

            // An empty query copies every record; any other query keeps records whose employeeId
            // contains it, ignoring case, so "ab" keeps "XAB12".
            val filteredList = if (query.isEmpty()) {
                records!!.value?.toMutableList()
            } else {
                records!!.value?.filter { it.employeeId.contains(query, ignoreCase = true) }
            }

            // If the records hold no value yet, an empty list is posted.
            _filteredData.postValue(filteredList ?: emptyList()) // update new data
        }
    }

}
