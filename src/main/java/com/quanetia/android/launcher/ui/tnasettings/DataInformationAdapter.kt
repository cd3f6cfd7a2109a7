/*
 * Fills a list of data-count rows with an icon and text, and turns repeated taps on some rows into
 * a way to generate test data. getView fills each row through a cached DataHolder, then checks the
 * row text against four prefix strings and hands each matching row to an injected multi-click
 * listener. When that fires, showNumberDialog asks for a count, shows a blocking progress dialog
 * and runs the matching generator in a coroutine on the IO dispatcher. The dialog is dismissed
 * when the generator returns. All generator work shares one scope built on a single parent job.
 */
package com.quanetia.android.launcher.ui.tnasettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.ui.dialogs.MDialogs
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateAttendanceRecords
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateEmployeePhotos
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateEmployees
import com.quanetia.android.launcher.usecases.testdatagenerator.GenerateFingerprints
import com.quanetia.android.launcher.usecases.utils.MultiClickListener

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class DataInformationAdapter(private val context: Context, private val data: List<DataInfoHolder>) :
    BaseAdapter(),
    KoinComponent {

    /**
     * Parent of every generator coroutine started by this adapter, so cancelling it would cancel
     * all of them through scope.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Each data kind is injected under its own qualifier, so each row type is bound to a
     * separately named definition.
     */
    private val multiClickEmployee: MultiClickListener by inject(qualifier = named("MultiClickEmployee"))
    private val multiClickFingerprint: MultiClickListener by inject(qualifier = named("MultiClickFingerprint"))
    private val multiClickAttLog: MultiClickListener by inject(qualifier = named("MultiClickAttLog"))
    private val multiClickEmployeePhotos: MultiClickListener by inject(qualifier = named("MultiClickEmployeePhotos"))
    private val mDialogs: MDialogs by inject()
    /**
     * Each generator is called like a function with the entered count, inside the suspend lambda
     * given to showNumberDialog.
     */
    internal val generateEmployees: GenerateEmployees by inject()
    internal val generateEmployeePhotos: GenerateEmployeePhotos by inject()
    internal val generateAttendanceRecords: GenerateAttendanceRecords by inject()
    internal val generateFingerprints: GenerateFingerprints by inject()

    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return data.count()
    }

    override fun getItem(position: Int): DataInfoHolder {
        return data[position]
    }

    /**
     * The row position doubles as the id, so ids stay stable only while data keeps its order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: DataHolder?
        val view: View?
        if (convertView == null) {
            val item = inflater.inflate(R.layout.item_setting, parent, false)
            holder = DataHolder(item)
            view = item
            view.tag = holder
        } else {
            // Every row this adapter inflates gets tagged in the branch above, so the cast holds
            // for views it made.
            holder = convertView.tag as DataHolder
            view = convertView
        }

        holder.icon.setImageDrawable(data[position].dataIcon)
        holder.name.text = data[position].dataCountText

        // Repeated taps on a row open a prompt that generates test data of that kind
        if (data[position].dataCountText.contains(context.getString(R.string.employees_prefix))) {

            // A row whose text contains several prefixes gets a listener for each match. The
            // listener receives the row, 10 and 2000 along with the callback.
            multiClickEmployee.invoke(view, 10, 2000) {

                showNumberDialog(
                    view,
                    context.getString(R.string.title_employees_generator),
                ) { generateEmployees(it) }
            }
        }

        if (data[position].dataCountText.contains(context.getString(R.string.att_log_prefix))) {

            multiClickAttLog.invoke(view, 10, 2000) {

                showNumberDialog(
                    view,
                    context.getString(R.string.title_attlog_generator),
                ) { generateAttendanceRecords(it) }
            }
        }

        if (data[position].dataCountText.contains(context.getString(R.string.employee_photo_prefix))) {

            multiClickEmployeePhotos.invoke(view, 10, 2000) {

                showNumberDialog(
                    view,
                    context.getString(R.string.title_employee_photo_generator),
                ) { generateEmployeePhotos(it) }
            }
        }

        if (data[position].dataCountText.contains(context.getString(R.string.fingerprint_prefix))) {

            multiClickFingerprint.invoke(view, 10, 2000) {

                showNumberDialog(
                    view,
                    context.getString(R.string.title_fingerprint_generator),
                ) { generateFingerprints(it) }
            }
        }

        return view
    }

    private fun showNumberDialog(view: View, title: String, exec: suspend (Int) -> Unit) {

        mDialogs.numberDialog(
            view.context,
            title,
            context.getString(R.string.text_enter_number),
            context.getString(R.string.hint_enter_number),
            context.getString(R.string.ok),
            context.getString(R.string.cancel),
        ) {
            // Text that is not a valid Int, such as empty input or "12a", yields null and nothing
            // runs. "-3" parses to -3 and is passed on unchanged.
            val count = it.toIntOrNull()
            if (count != null) {
                // The dialog is shown before launch so it is visible while exec runs. Because it
                // is not cancelable, only the dismiss after exec closes it.
                val dialog = createIndeterminateProgressDialog()
                dialog.show()
                // exec runs on the IO dispatcher of scope, so generation stays off the calling
                // thread.
                scope.launch {
                    exec(count)
                    dialog.dismiss()
                }
            }
        }
    }

    private fun createIndeterminateProgressDialog(): AlertDialog {
        // The bar is indeterminate because no progress value is passed to it.
        val progressBar = ProgressBar(context).apply {
            isIndeterminate = true
        }

        return AlertDialog.Builder(context)
            .setView(progressBar)
            .setCancelable(false)
            .create()
    }

    class DataHolder(row: View) {
        /**
         * The !! throws NullPointerException if item_setting lacks these ids, so a layout mismatch
         * shows up as soon as a holder is built.
         */
        val icon: ImageView = row.findViewById<View>(R.id.icon_setting)!! as ImageView
        val name: TextView = row.findViewById<View>(R.id.name_setting)!! as TextView
    }
}
