/*
 * Shows an employee's card on a screen whose state lives in a view model shared across nav_graph,
 * and lets the user remove that card. onCreateView ties resume and pause to the view model and
 * adds a menu that depends on whether a card is present. When the navigation args carry a code
 * with autoSave set, it also starts loading that employee. onViewCreated observes the employee
 * data to redraw the card and observes one-shot events to navigate away or show an error. Key
 * events go straight to the view model.
 */
package com.quanetia.android.launcher.ui.employee

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.common.Event
import com.quanetia.android.launcher.databinding.FragmentEmployeeCardBinding
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.ui.usecases.NavigationLauncher
import com.quanetia.android.launcher.usecases.ui.ObserveLifecycleEvents
import com.quanetia.android.launcher.usecases.ui.SplashSnackBar
import com.quanetia.android.launcher.utils.KeyListener
import com.quanetia.android.launcher.viewmodels.employee.SharedEmployeeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

/**
 * Fragment that allows the card of an employee to be registered.
 */
class CardFragment : Fragment(), KeyListener {

    private val args: CardFragmentArgs by navArgs()

    private val navigate: Navigate by inject()
    private val navigationLauncher: NavigationLauncher by inject()
    private val splashSnackBar: SplashSnackBar by inject()
    private val observeLifecycleEvents: ObserveLifecycleEvents by inject()
    /**
     * Scoped to nav_graph, so other fragments in that graph share this instance and its state
     * outlives this fragment's view.
     */
    private val viewModel: SharedEmployeeViewModel by koinNavGraphViewModel(R.id.nav_graph)

    private var _binding: FragmentEmployeeCardBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!


    private lateinit var cardText: TextView
    private lateinit var cardView: ImageView
    /**
     * Set once per onCreateView from the args. It decides whether a loaded card is saved at once
     * and where a CloseEvent navigates.
     */
    private var autoSave: Boolean = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered on the view lifecycle, not the fragment's, so the callbacks follow the view's
        // resume and pause.
        observeLifecycleEvents(
            lifecycle = viewLifecycleOwner.lifecycle,
            onResume = viewModel::onCardFragmentResume,
            onPause = viewModel::onCardFragmentPause,
        )

        _binding = FragmentEmployeeCardBinding.inflate(inflater, container, false)

        val menuHost: MenuHost = requireActivity()
        // Bound to viewLifecycleOwner with RESUMED, so the menu is added only while the view is
        // resumed and goes away with it.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_card, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // Item 0 of menu_card is visible only while viewModel.employeeCard is non-null.
                if (viewModel.employeeCard != null) {
                    menu.getItem(0).isVisible = true
                } else {
                    menu.getItem(0).isVisible = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_remove_card -> {
                        showDialogDelete()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        cardView = binding.registerCard
        cardText = binding.putCard

        // Both conditions are needed. For example, a code with autoSave false leaves autoSave
        // false and loads nothing here.
        if (args.code != null && args.autoSave) {
            autoSave = true
            viewModel.getEmployee(args.code!!, autoSave)
        } else {
            autoSave = false
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each employee value redraws the card. In auto-save mode, a loaded employee whose card is
        // non-null triggers updateEmployee right away, with no user step.
        viewModel.vemployee.observe(viewLifecycleOwner) { event ->
            event.content?.employee?.let {
                setCardView(it.card)
                if (it.card != null && autoSave) {
                    viewModel.updateEmployee()
                }
            }
        }

        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (val content = event.contentIfNotHandled) {
                is Event.CloseEvent -> run {
                    // Outside auto-save mode, closing pops back to EmployeeDetailFragment. In
                    // auto-save mode, it opens the launcher instead.
                    if (!autoSave) {
                        navigate.popBackStack(this@CardFragment, R.id.EmployeeDetailFragment)
                    } else {
                        navigationLauncher.toLauncher(requireActivity())
                    }
                }
                is Event.ErrorEvent -> run {
                    // If the fragment is no longer attached to an activity, the error message is
                    // not shown.
                    activity?.let {
                        splashSnackBar(
                            activity = it,
                            text = getString(content.messageResId)
                        )
                    }
                }
                else -> {}
            }
        }
    }

    private fun setCardView(card: String?) {
        // Null and empty both count as no card and show the unenrolled image with the prompt. Any
        // other value is shown as text, for example "1234".
        if (card.isNullOrEmpty()) {
            cardView.setImageResource(R.drawable.drw_blue_card_unenrolled)
            cardText.text = getString(R.string.put_card_to_enroll)
        } else {
            cardView.setImageResource(R.drawable.drw_blue_card_enrolled)
            cardText.text = card
        }

        // Makes onPrepareMenu run again, so item 0's visibility follows the card that was just
        // set.
        requireActivity().invalidateOptionsMenu()
    }

    private fun showDialogDelete() {
        val builder: AlertDialog.Builder?
        builder = AlertDialog.Builder(context)
        builder
            .setTitle(R.string.delete)
            .setMessage(R.string.confirm_delete)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(R.string.yes) { dialog: DialogInterface?, which: Int ->
                viewModel.setEmployeeCard(null)
            }
            .show()
    }

    /**
     * Returns the view model's result, which tells the caller whether the key was consumed.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean =
        viewModel.handleKeyEvent(event)
}
