/*
 * Shows one of three cloud drawables on an ImageView for status 0, 1 or 2, and remembers the
 * applied status for later calls.
 */
package com.quanetia.android.launcher.ui.usecases

import android.widget.ImageView

import com.quanetia.android.launcher.R

class MenuCloudIconStatus {

    operator fun invoke(imageView: ImageView, status: Int? = null) {
        // Unknown or missing status keeps showing the last known one
        val current = if (status != null && status in 0..2) status else lastStatus

        lastStatus = current

        when (current) {
            0 -> imageView.setImageResource(R.drawable.ic_cloud_disconnected)
            1 -> imageView.setImageResource(R.drawable.ic_cloud_connecting)
            2 -> imageView.setImageResource(R.drawable.ic_cloud_connected)
        }
    }

    companion object {
        /**
         * Companion-level, so all instances share it; starting at 0 means a first call without a
         * valid status shows the disconnected icon.
         */
        private var lastStatus = 0
    }
}
