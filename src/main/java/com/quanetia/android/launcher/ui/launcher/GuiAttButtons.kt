/*
 * Keeps the GuiAttButton wrappers for the attendance screen and decides which buttons show, with
 * what text and tag. setButtons must run first, because it rebuilds the list and hides every
 * button, and setOnClickListener wires only the buttons present at that time. Labels come from
 * shortcut keys or from attendance events, each mapping a 1-based number n to the button at index
 * n − 1.
 */
package com.quanetia.android.launcher.ui.launcher

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import com.quanetia.android.launcher.domain.model.AttendanceEvent
import com.quanetia.android.launcher.usecases.launcher.verification.ProcessAuth
import com.quanetia.android.launcher.usecases.timer.LifecycleTimer
import com.quanetia.android.lcdkpushaidl.ShortcutKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class GuiAttButtons : KoinComponent {

    private var guiButtons: MutableList<GuiAttButton> = mutableListOf()
    fun setOnClickListener(
        lifecycleOwner: LifecycleOwner?,
        processAuth: ProcessAuth,
        l: IGuiAttButtonListener?
    ) {
        guiButtons.forEach { button: GuiAttButton ->
            button.setOnClickListener { view: View? ->

                guiButtons.map {
                    it.cancelTimer()
                }
                // The timeout callback unpresses the button and then reports onUnpress. onPress
                // fires right after the timer starts.
                button.press(lifecycleOwner, processAuth, {
                    button.unpress()
                    l?.onUnpress(button)
                })
                l?.onPress(button)
            }
        }
    }

    fun setButtons(context: Context, timeOutMili: Long, buttons: List<Button>) {
        guiButtons.clear()
        buttons.forEach { button ->
            button.visibility = View.INVISIBLE
            guiButtons.add(
                GuiAttButton(
                    context = context,
                    button = button,
                    lifecycleTimer = get<LifecycleTimer>(),
                    timeOutMili
                )
            )
        }

    }

    fun guiButtons() = guiButtons

    /**
     * Only stops the timers and leaves the button backgrounds unchanged.
     */
    fun unPressAll() {
        guiButtons.forEach {
            it.cancelTimer()
        }
    }

    /**
     * More or less used as a reset
     */
    private fun hideButtons() {
        guiButtons.forEach {
            it.button.visibility = View.INVISIBLE
        }
    }

    fun setFunctionEvents(functionsList: List<ShortcutKey>, mainEvents : List<AttendanceEvent>) {
        val TAG = "GuiAttButtons"

        Log.d(TAG, "setFunctionEvents called")
        for (function in functionsList){

            Log.d(TAG, "Printing Main Events")

            mainEvents.forEach {
                Log.d(TAG, "Event name --> "+ it.name +" Event index --> "+ it.attIndex +" Event code "+ it.code.toIntOrNull())
            }
            Log.d("${TAG}_raw", "Event search function key raw --> "+ function.statusCode + "     int --> "+function.statusCode.trim().toString().toIntOrNull())
            // Matching is by integer value after trimming, so the status " 05" finds the code "5".
            // If neither side parses, null equals null and a non-numeric code matches.
            val event = mainEvents.find { it.code.toIntOrNull() == function.statusCode.trim().toString().toIntOrNull() }
            Log.d(TAG,"Key Id in function list --> "+ function.keyID.toIntOrNull())

            // A non-numeric key id, or one outside 1..size, is skipped and leaves its button
            // untouched. Key id 3 drives guiButtons[2].
            function.keyID.toIntOrNull()?.takeIf { it > 0 && it <= guiButtons.size }?.let {
                val button = guiButtons[it - 1].button
                Log.d(TAG,"Button from key Id --> ${guiButtons[it - 1].button}")
                // A status code of 0 ("Work") keeps the button shown even without a matching event
                if ( (function.keyFun == "0" || event == null) && function.keyFun != "2"
                    && function.statusCode.trim().toString().toIntOrNull() != 0){
                    // This is reached when the status is non-zero or non-numeric, keyFun is not
                    // "2", and either keyFun is "0" or no event matched.
                    Log.d(TAG,"Button Invisible function key Fun --> ${function.keyFun} event --> ${event}")
                    button.visibility = View.GONE
                }else if(function.keyFun == "2"){
                    // keyFun "2" overrides any matched event, and the tag is the plain string "2".
                    button.text = "All Events"
                    button.tag = "2"
                    button.visibility = View.VISIBLE
                } else if (function.statusCode.trim().toString().toIntOrNull() != 0){
                    // event is non-null here, because a null event with a non-zero status would
                    // have taken the GONE branch.
                    event?.also {
                        Log.d(TAG,"Button Visible function key Fun --> ${function.keyFun} event name--> ${event.name}")
                        button.text = event.name
                        button.tag = event
                        button.visibility = View.VISIBLE
                    }
                } else {
                    button.text = "Work"
                    button.tag = AttendanceEvent("0", 0, "Work")
                    button.visibility = View.VISIBLE
                }

            }

        }
    }

    /**
     * An empty list changes nothing. Otherwise every button is hidden first, and each event whose
     * numeric code n lies in 1..size shows button n − 1, so the code "2" labels guiButtons[1]. A
     * later event with the same code overwrites the earlier label and tag.
     */
    fun setAttendanceEvents(mainEvents: List<AttendanceEvent>) {
        // First clear all buttons
        if (mainEvents.isNotEmpty()){
            hideButtons()

            mainEvents.forEach { attend ->
                // Set the attendance name and make the ones that have a attendance event visible

                attend.code.toIntOrNull()?.also { eventIndex ->
                    if (eventIndex > 0 && eventIndex <= guiButtons.size) {
                        guiButtons[eventIndex - 1].button.apply {
                            text = attend.name
                            tag = attend
                            visibility = View.VISIBLE
                        }
                    }
                }

            }}
    }

    interface IGuiAttButtonListener {
        fun onPress(guiButton: GuiAttButton)
        fun onUnpress(guiButton: GuiAttButton)
    }
}
