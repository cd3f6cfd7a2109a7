/*
 * Tracks ten finger slots, indexed 0 to 9, each null or a VFinger holding either an enrolled
 * template or pending captures. addFinger, updateFinger and deleteFinger all write through
 * setFinger, which keeps the backing list and the matching fingerN property in step, and all reads
 * go through that list.
 */
package com.quanetia.android.launcher.data.ui.employee

class VHand(
    var finger1: VFinger? = null,
    var finger2: VFinger? = null,
    var finger3: VFinger? = null,
    var finger4: VFinger? = null,
    var finger5: VFinger? = null,
    var finger6: VFinger? = null,
    var finger7: VFinger? = null,
    var finger8: VFinger? = null,
    var finger9: VFinger? = null,
    var finger10: VFinger? = null
) {
    /**
     * Built from the constructor values; within this class only setFinger writes it, and any index
     * outside 0 to 9 throws IndexOutOfBoundsException.
     */
    private val list = mutableListOf(
        finger1,
        finger2,
        finger3,
        finger4,
        finger5,
        finger6,
        finger7,
        finger8,
        finger9,
        finger10
    )

    inner class VFinger(
        internal var index: Int,
        internal var preTemplates: MutableList<ByteArray>,
        internal var template: String?,
        internal var updateNeeded: Boolean,
    ) {
        override fun toString(): String {
            return ""
        }

        // True while captures are pending or the flag is set, as after updateFinger or
        // deleteFinger.
        fun needUpdate(): Boolean {
            return preTemplates.isNotEmpty() || updateNeeded
        }
    }

    fun getFingersForEnroll(): List<VFinger?> {
        return list.filter {
            // Null slots drop out because null == true is false, so only existing fingers that
            // need an update remain.
            it?.needUpdate() == true
        }
    }

    fun getAllFingers(): List<VFinger?> {
        return list
    }

    fun anyFingerPrint(): Boolean {
        val lst = list.filter {
            // A slot counts if it has a non-empty template or exactly three captures, whereas
            // isEnrolled also accepts an empty template.
            !it?.template.isNullOrEmpty() || (it?.preTemplates?.size == 3)
        }
        return lst.any()
    }

    fun addFinger(index: Int, template: String) {
        setFinger(index, VFinger(index, mutableListOf(), template, false))
    }

    /**
     * Stores a copy of the captures, drops any template and flags the finger; an empty slot gets a
     * new flagged finger.
     */
    fun updateFinger(index: Int, preTemplates: List<ByteArray>) {
        val finger = getFinger(index)
        if (finger == null) {
            setFinger(index, VFinger(index, preTemplates.toMutableList(), null, true))
            return
        }

        finger.preTemplates = preTemplates.toMutableList()
        finger.template = null
        finger.updateNeeded = true
    }

    fun setFinger(index: Int, finger: VFinger?) {
        list[index] = finger
        when (index) {
            0 -> finger1 = finger
            1 -> finger2 = finger
            2 -> finger3 = finger
            3 -> finger4 = finger
            4 -> finger5 = finger
            5 -> finger6 = finger
            6 -> finger7 = finger
            7 -> finger8 = finger
            8 -> finger9 = finger
            9 -> finger10 = finger
        }
    }

    fun getFinger(index: Int): VFinger? {
        return list[index]
    }

    fun isEnrolled(index: Int): Boolean {
        val finger = getFinger(index)
        return finger?.template != null
    }

    /**
     * Keeps the same object but empties and flags it, so it shows up again in getFingersForEnroll;
     * an empty slot is left untouched.
     */
    fun deleteFinger(index: Int) {
        val finger = getFinger(index)
        if (finger != null) {
            finger.template = null
            finger.preTemplates.clear()
            finger.updateNeeded = true
            setFinger(index, finger)
        }
    }
}
