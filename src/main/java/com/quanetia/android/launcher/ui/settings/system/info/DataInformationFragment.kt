/*
 * Measures how full the data partition and RAM are, as whole percentages, and animates two arc
 * views from 0 up to those values. onViewCreated looks up both arcs, then initViews sets their
 * bottom labels, gives both the same text size, and starts the two animations. Storage usage comes
 * from StatFs on the data directory. Memory usage compares ActivityManager's available memory with
 * the total read from /proc/meminfo.
 */
package com.quanetia.android.launcher.ui.settings.system.info

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.utils.gui.ArcProgress
import com.quanetia.android.launcher.utils.setBackPressedListener
import com.quanetia.android.launcher.utils.sp2px
import java.io.BufferedReader
import java.io.FileReader

/**
 * Shows the storage and memory usage of the device as animated arc progress views
 **/
class DataInformationFragment : Fragment() {

    private lateinit var arcStorage: ArcProgress
    private lateinit var arcMemory: ArcProgress

    /**
     * The size for a label is this number divided by its character count, then clamped to the
     * range 12 to 24.
     */
    private val fixedTextPixel = (24 * 7)
    private val fixedMinTextSize = 12
    private val fixedMaxTextSize = 24

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.device_data_information_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackPressedListener(parentFragmentManager)

        arcStorage = view.findViewById(R.id.arc_storage)!!
        arcMemory = view.findViewById(R.id.arc_memory)!!

        initViews()
    }

    private fun initViews() {
        arcStorage.bottomText = getString(R.string.storage_text)
        arcMemory.bottomText = getString(R.string.memory_text)

        // The smaller of the two sizes wins, so both arcs show their labels at one size that fits
        // the longer text.
        val textSize = normalizeTextSize(arcStorage.bottomText!!)
            .takeSmaller(normalizeTextSize(arcMemory.bottomText!!))
        arcStorage.bottomTextSize = sp2px(resources, textSize)
        arcMemory.bottomTextSize = sp2px(resources, textSize)

        progressTo(arcStorage, getStorageInfo())
        progressTo(arcMemory, getMemoryInfo())
    }

    private fun normalizeTextSize(text: String): Float {
        // Integer division. A 10-character label gives 168/10 = 16. Five characters give 33, which
        // is lowered to 24. Twenty characters give 8, which is raised to 12. An empty label throws
        // ArithmeticException.
        val textSize = fixedTextPixel / text.length
        return when {
            textSize >= fixedMaxTextSize -> fixedMaxTextSize.toFloat()
            textSize < fixedMinTextSize -> fixedMinTextSize.toFloat()
            else -> textSize.toFloat()
        }
    }

    private fun getStorageInfo(): Int {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        val availableBlocks = stat.availableBlocksLong

        val total = totalBlocks * blockSize
        // Used space counts every block not available to apps, so blocks reserved for the system
        // also count as used.
        val used = total - availableBlocks * blockSize

        // For example, 64 GB total with 16 GB available gives 75. Float division keeps the
        // fraction until the result is truncated to Int.
        return (used / total.toFloat() * 100).toInt()
    }

    private fun getMemoryInfo(): Int {
        val activityManager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Used memory is the /proc/meminfo total minus availMem, turned into a percentage the same
        // way as storage.
        val total = getTotalMemory()
        val used = total - memoryInfo.availMem

        return (used / total.toFloat() * 100).toInt()
    }

    // The first line of /proc/meminfo holds the total memory in kB
    private fun getTotalMemory(): Long {
        BufferedReader(FileReader("/proc/meminfo"), 8192).use { reader ->
            val line = reader.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The second whitespace-separated token is the kB count, read as Int and then
            // multiplied by 1024 into bytes.
            return line[1].toInt() * 1024L
        }
    }

    private fun progressTo(progress: ArcProgress, point: Int) {
        // Counts up from 0 to the percentage over 2000 ms with deceleration, pushing each
        // intermediate Int into the arc's progress.
        val animator: ValueAnimator = ValueAnimator.ofInt(0, point)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 2000
        animator.addUpdateListener { progress.progress = animator.animatedValue as Int }
        animator.start()
    }

    private fun Float.takeSmaller(float: Float) = if (this < float) this else float
}
