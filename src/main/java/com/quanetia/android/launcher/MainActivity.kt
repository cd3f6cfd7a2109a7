/*
 * Hosts the launcher's navigation graph and ties it to device services. The base context is
 * wrapped with the saved system language. onCreate registers a screen on/off receiver, opens one
 * of two launcher fragments based on a setting, and hides the toolbar on those fragments. Each
 * resume checks NFC and re-registers the MCU listener. Key events are passed to the view model
 * first, and a screen-on event may recreate the activity.
 */
package com.quanetia.android.launcher

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController

import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.common.LanguageContextWrapper
import com.quanetia.android.launcher.usecases.common.Measure
import com.quanetia.android.launcher.usecases.lcdk.ShowSystemUi
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.push.PushServiceWatchDog
import com.quanetia.android.launcher.viewmodels.MainViewModel
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.data.IMcuServiceListener

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity(), IMcuServiceListener,
    PowerBroadcastReceiver.PowerReceiverCallback {
    private lateinit var appBarConfiguration: AppBarConfiguration

    private lateinit var powerBroadcastReceiver: PowerBroadcastReceiver
    /**
     * Passed to measure as the tag for the timed onCreate block.
     */
    private val CLASS = javaClass
    private val log: ICLog by inject()
    private val measure: Measure by inject()
    private val languageContextWrapper: LanguageContextWrapper by inject()
    /**
     * Taken from App when the activity is constructed rather than injected, so every method here
     * uses that shared instance.
     */
    private val lcdk: ILcdk = App.lcdk
    private val pushServiceWatchDog: PushServiceWatchDog by inject()
    private val navigate: Navigate by inject()
    private val settings: SettingPreferences by inject()
    private val viewModel: MainViewModel by viewModel()
    private val showSystemUi: ShowSystemUi by inject()
    /**
     * Kept so that a resume while the dialog is still up does not open a second one.
     */
    private var nfcDialog: AlertDialog? = null

    /**
     * This runs before onCreate, so resources and layouts inflated later already use the language
     * wrapped in here.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            languageContextWrapper(
                newBase, settings.systemLanguage
            )
        )
    }

    /**
     * The receiver is registered before super.onCreate, and it is unregistered only in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        powerBroadcastReceiver = PowerBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        registerReceiver(powerBroadcastReceiver, intentFilter)
        powerBroadcastReceiver.setCallback(this)

        measure(CLASS, "MainActivity onCreate") {
            // The theme must be set before super.onCreate and setContentView so that the inflated
            // views pick it up.
            setTheme(R.style.TNA)
            // The listener is set here and again in onResume, and it is removed in onDestroy.
            App.lcdk.setMcuListener(this@MainActivity)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_main)
            setSupportActionBar(this@MainActivity.findViewById(R.id.toolbar))

            val navController = findNavController(R.id.nav_host_fragment_content_main)
            val navGraph = navController.graph

            // Built from the graph, so only the graph's start destination counts as top level; the
            // fallback returns false, which lets onSupportNavigateUp fall through to super.
            appBarConfiguration = AppBarConfiguration.Builder(navGraph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

            // When forcePunchOneOne is set, the app opens on LauncherFragmentOneOne; otherwise it
            // opens on LauncherFragmentOneN.
            if (settings.forcePunchOneOne) {
                navigate(
                    this@MainActivity, R.id.nav_host_fragment_content_main,
                    R.id.LauncherFragmentOneOne
                )
            } else {
                navigate(
                    this@MainActivity, R.id.nav_host_fragment_content_main,
                    R.id.LauncherFragmentOneN
                )
            }

            setupActionBarWithNavController(navController, appBarConfiguration)

            val toolbar: Toolbar? = this@MainActivity.findViewById(R.id.toolbar)
            // The toolbar is hidden on both launcher destinations and shown on every other
            // destination.
            navController.addOnDestinationChangedListener { _, dest, _ ->
                toolbar?.let {
                    if (dest.id == R.id.LauncherFragmentOneOne || dest.id == R.id.LauncherFragmentOneN) {
                        it.visibility = View.GONE
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    private fun showNfcSettingsDialog() {
        // Returns early while a dialog is showing, so repeated resumes with NFC still off produce
        // at most one dialog.
        if (nfcDialog?.isShowing == true) return
        nfcDialog = AlertDialog.Builder(this).apply {
            setMessage(R.string.nfc_disabled)
            // OK opens the system NFC settings; on return, onResume checks isNfcEnabled again.
            setPositiveButton(android.R.string.ok) { _, _ ->
                startActivity(Intent(android.provider.Settings.ACTION_NFC_SETTINGS))
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().also { it.show() }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button goes through the back dispatcher, so it behaves like a
            // back press and not like navigateUp.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun handleScreenOn() {
        Log.d("handleScreenOn", "handleScreenOn")
        val model = lcdk.getDeviceName()
        // Only API level 29 recreates the activity; on other levels the device name is only
        // logged.
        if (Build.VERSION.SDK_INT == 29) {
            Log.d("handleScreenOn", "Device matched: HORUS_H1")
            try {
                // Recreate runs onDestroy, which unregisters this receiver, and then onCreate,
                // which registers a new one.
                recreate()
                Log.d("handleScreenOn", "Device matched")
            } catch (e: Exception) {
                Log.e("handleScreenOn", e.message.toString());
                e.printStackTrace()
            }
        } else {
            Log.d("handleScreenOn", "Other device: $model")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // Tries graph navigation first and uses the default up handling only if that returns
        // false.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()
        showSystemUi(false)
        // If NFC is supported but off, the settings dialog is shown; if it is on, NFC is
        // initialised with this activity; unsupported devices skip both.
        if (lcdk.isNfcSupported) {
            if (!lcdk.isNfcEnabled) {
                showNfcSettingsDialog()
            } else {
                lcdk.initNfc(this)
            }
        }
        lcdk.setMcuListener(this)
    }

    override fun onServiceMcuConnected() {
        // Runs the push watchdog each time the MCU service connects.
        pushServiceWatchDog()
    }

    override fun onServiceMcuDisconnected() {}

    override fun onDestroy() {
        // The listener is removed first, so the closing activity receives no more MCU callbacks.
        lcdk.removeMcuListener(this)
        super.onDestroy()
        unregisterReceiver(powerBroadcastReceiver)
    }


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The primary navigation fragment's children are the visible screens; if either is
        // missing, null is passed to the view model.
        val navHost = supportFragmentManager.primaryNavigationFragment

        val windows = navHost?.childFragmentManager?.fragments
        val consume = viewModel.handleKeyEvent(windows, event)
        // Unhandled keys still go through the default dispatch, and its result is reported for them
        return consume || super.dispatchKeyEvent(event)

    }

    /**
     * Called through the callback that onCreate sets on the power receiver.
     */
    override fun onScreenOn() {
        Log.d("MainActivity", "Screen is ON - handleScreenOn() called")
        handleScreenOn()
    }
}
