/*
 * Exposes the repository's employees as LiveData, deletes employees on the injected dispatcher,
 * and builds a searched copy of the list. filterData cancels any running search, posts an empty
 * list, waits, then posts the matches.
 */
package com.quanetia.android.launcher.viewmodels.employee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.actions.DeleteEmployee

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmployeeViewModel(private val repo: IRepo,private  val deleteEmployee:DeleteEmployee, private val ioDispatcher:CoroutineDispatcher) : ViewModel() {

    private val _filteredData = MutableLiveData<List<Employee>>()
    val filteredData: LiveData<List<Employee>> = _filteredData

    /**
     * filterData reads this LiveData's current value, so it posts an empty list while no value is
     * held yet.
     */
    val employees: LiveData<List<Employee>> = repo.getEmployees()
    @JvmName("employeesLiveData") fun getEmployees() = employees
    @JvmName("filteredDataLiveData") fun getFilteredData() = filteredData

    fun deleteEmp(codeEmployee: String) {
        viewModelScope.launch(ioDispatcher) {
                deleteEmployee.invoke(codeEmployee)
        }
    }


    private var filterJob: Job? = null

    fun filterData(query: String) {
        // Cancelling the earlier job keeps a stale query from posting after a newer one;
        // cancellation lands at the delay.
        filterJob?.cancel()
        filterJob = viewModelScope.launch(Dispatchers.IO) {
            _filteredData.postValue(listOf())

            // Short pause between clearing the list and posting the filtered result
            delay(100)
            val data = if (query.isEmpty()) {
                employees.value?.toMutableList()
            } else {
                employees.value?.filter {
                    // Case-insensitive match on code or name: query "an" keeps an employee named
                    // "Ana".
                    it.code.contains(query, true)
                            || it.name.contains(query, true)
                }
            }
            _filteredData.postValue(data ?: emptyList())
        }
    }


}
