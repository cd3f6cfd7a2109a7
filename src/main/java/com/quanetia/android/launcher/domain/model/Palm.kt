package com.quanetia.android.launcher.domain.model

import androidx.room.Entity

@Entity(tableName = "palm", primaryKeys = ["employeeCode", "index"])
data class Palm(
       var employeeCode: String,
       val index: Int,
        val template: String,
    var sent: Boolean = false
) : IEntity() {

    companion object{
        // Palm ids have the form "<employeeCode>_<index>"
        fun getEmployeeCode(palmId: String): String{
            // Only text before the last '_' is kept; an id without '_' comes back whole.
            return palmId.substringBeforeLast("_")
        }
    }

    override fun toString(): String {
        // Forms the palm id, e.g. code "A12", index 3 gives "A12_3".
        return "${employeeCode}_$index"
    }
}
