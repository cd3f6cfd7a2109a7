/*
 * Runs Navigation component calls inside Trying, passing this class and a label each time, so
 * fragment navigation, activity navigation and back-stack pops share one wrapper.
 */
package com.quanetia.android.launcher.ui.usecases

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.quanetia.android.launcher.usecases.common.Trying

class Navigate(
    private val trying: Trying
) {
    private val CLASS = javaClass

    operator fun invoke(fragment: Fragment, directions: NavDirections) {
        trying.invoke(CLASS, directions.toString(), true, {
            fragment.findNavController().navigate(directions)
        })
    }

    /**
     * Looks up the NavController by container view id; the navigated id, as a string, doubles as
     * the label.
     */
    operator fun invoke(activity: FragmentActivity, container: Int, directions: Int) {
        trying.invoke(CLASS, directions.toString(), true, {
            activity.findNavController(container).navigate(directions)
        })
    }

    /**
     * destinationId 0 pops the top entry; any other id pops back to that destination and keeps it,
     * since inclusive is false. A null result from Trying becomes false.
     */
    fun popBackStack(fragment: Fragment, destinationId: Int = 0): Boolean {
        return trying.invoke(CLASS, "popBackStack", true, {
            if (destinationId == 0) fragment.findNavController().popBackStack()
            else  fragment.findNavController().popBackStack(destinationId, false)
        }) ?: false
    }
}
