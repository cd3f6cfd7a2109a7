/*
 * Resolves every definition that App's modules register, after setting up the device environment
 * the app starts on. ShadowBuild fakes the hardware and device names, LauncherLcdkManager.initLcdk
 * starts Koin with all seven modules, and the connected kit is stored in App.lcdk before anything
 * is resolved. Each failure is turned into a line of text rather than thrown, so a single run
 * reports every definition that fails. Comparing the joined lines with an empty string puts all of
 * them in the assertion message.
 */
package com.quanetia.android.launcher.usecases

import android.app.Application
import com.quanetia.android.launcher.App
import com.quanetia.android.launcher.LauncherLcdkManager
import com.quanetia.android.launcher.di.databaseModule
import com.quanetia.android.launcher.di.dialogModule
import com.quanetia.android.launcher.di.preferenceModule
import com.quanetia.android.launcher.di.repositoryModule
import com.quanetia.android.launcher.di.uiUseCaseModule
import com.quanetia.android.launcher.di.useCaseModule
import com.quanetia.android.launcher.di.viewModelModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

// The app's modules as App starts them: every definition builds on a G4 Pro.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinModulesTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun everyDefinitionResolvesOnTheG4Pro() {
        // Build.HARDWARE and Build.DEVICE are set before initLcdk runs.
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setDevice("g4pro")
        val manager = LauncherLcdkManager.initLcdk(RuntimeEnvironment.getApplication(),
            databaseModule + repositoryModule + useCaseModule + viewModelModule + dialogModule + preferenceModule + uiUseCaseModule)
        // App.lcdk is assigned before any definition is resolved.
        App.lcdk = manager.connect()

        val koin = GlobalContext.get()
        // A definition bound to extra types is registered under several keys with the same
        // definition. distinct() on beanDefinition resolves each one only once.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull { def ->
            try {
                // Each definition is resolved by its primary type and qualifier, as a caller
                // injecting it would.
                koin.get<Any>(def.primaryType, def.qualifier)
                null
            } catch (e: Throwable) {
                "${def.primaryType.simpleName} ${def.qualifier ?: ""}: ${e.javaClass.simpleName} ${e.message?.take(160)}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
