/*
 * Holds a left palm at index 0 and a right palm at index 1, each wrapped in a VPalm that pairs the
 * Palm with an update flag and records what was last deleted. addPalm loads palms with the flag
 * off, setPalmTemplate stores a new template, and deletePalm clears the palm but keeps the slot
 * with its last values. Any other index is logged, ignored, or answered with false or null.
 */
package com.quanetia.android.launcher.data.ui.employee

import android.util.Log
import com.quanetia.android.launcher.domain.model.Palm

class VPalms(
    var left: VPalm? = null,
    var right: VPalm? = null
) {
    inner class VPalm(
        var palm: Palm?,
        var updateNeeded: Boolean,
        var lastPalmCode: String? = null,
        var lastPalmIndex: Int? = null
    )

    fun addPalm(it: Palm) {
        /**
         * The slot is chosen by the palm's own index, not by a separate argument.
         */
        when (it.index) {
            0 -> left = VPalm(it, false)
            1 -> right = VPalm(it, false)
            else -> Log.e(VPalms::class.simpleName, "Error undefined palm index")
        }
    }

    /**
     * Needs only a non-null template, so an empty string counts as enrolled, whereas anyPalms
     * requires a non-empty one.
     */
    fun isEnrolled(index: Int): Boolean {
        when (index) {
            0 -> {
                if (left?.palm != null) {
                    if (left?.palm?.template != null) {
                        return true
                    }
                }
            }

            1 -> {
                if (right?.palm != null) {
                    if (right?.palm?.template != null) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun anyPalms(): Boolean {
        if (left != null) {
            if (left?.palm != null) {
                if (!left?.palm?.template.isNullOrEmpty()) {
                    return true
                }
            }
        }

        if (right != null) {
            if (right?.palm != null) {
                if (!right?.palm?.template.isNullOrEmpty()) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * A missing slot is created with updateNeeded set; an existing slot gets a new Palm but keeps
     * its current updateNeeded value. Returns the slot, or null for an index other than 0 or 1.
     */
    fun setPalmTemplate(index: Int, template: String): VPalm? {
        when (index) {
            0 -> {
                if (left == null) {
                    left = VPalm(
                        Palm(
                            "",
                            index,
                            template
                        ), true
                    )
                } else {
                    left?.palm = Palm(
                        "",
                        index,
                        template
                    )
                }

                return left
            }

            1 -> {
                if (right == null) {
                    right = VPalm(
                        Palm(
                            "",
                            index,
                            template
                        ), true
                    )
                } else {
                    right?.palm = Palm(
                        "",
                        index,
                        template
                    )
                }

                return right
            }
        }
        return null
    }

    fun deletePalm(index: Int): Boolean {
        when (index) {
            0 -> {
                // toString is called on a nullable value, so a palm that was already deleted is
                // recorded as the text null. If the left slot is missing, all four assignments are
                // skipped but the method still returns true.
                left?.lastPalmCode = left?.palm.toString()
                left?.lastPalmIndex = index
                left?.palm = null
                left?.updateNeeded = true
                return true
            }

            1 -> {
                right?.lastPalmCode = right?.palm.toString()
                right?.lastPalmIndex = index
                right?.palm = null
                right?.updateNeeded = true
                return true
            }
        }
        return false
    }
}
