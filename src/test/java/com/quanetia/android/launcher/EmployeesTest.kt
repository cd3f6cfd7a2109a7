/*
 * Robolectric tests that drive MainActivity from the dashboard to the Employees list, add or edit
 * employees through the detail and password screens, and then check the list rows, the repository
 * and the push host. Every test calls openEmployees first, because it sets controller and
 * activity, and tearDown needs both. Each screen change is asynchronous, so each step polls
 * through waitFor until the expected fragment or row shows. Koin's GlobalContext holds the
 * repository, the kit and the settings for one run, and tearDown stops it after each test.
 */
package com.quanetia.android.launcher

import android.app.Activity
import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.domain.model.FingerPrint
import com.quanetia.android.launcher.ui.employee.EmployeeDetailFragment
import com.quanetia.android.launcher.ui.employee.EmployeesFragment
import com.quanetia.android.launcher.ui.employee.PasswordFragment
import com.quanetia.android.launcher.usecases.push.PushReconnectFromSettings
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdkpushservice.PushServiceStandIn
import com.quanetia.edk.finger.lib.ZkFingerprintManager
import com.quanetia.edk.mcu.lib.ZkMcuManager
import com.quanetia.edk.finger.lib.bean.ZkFingerprintTemplateResult
import com.quanetia.liveface562.ZkFaceManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import java.time.Duration

// Employees from the dashboard: the list with its icons, the search view, the detail screen's add,
// edit and checks, swipe delete, and the push service's copy of a saved employee.
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EmployeesTest {
    /**
     * Set only by openEmployees. tearDown pauses, stops and destroys it, so a test that never
     * opens the screen fails in tearDown with an uninitialized lateinit.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    /** The run's activity ends, so its launcher leaves the process-wide EventBus. */
    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Clears the global Koin context so that the next test's LauncherRun.start can build a new
        // graph.
        stopKoin()
    }

    /**
     * A getter with no backing field, so each use resolves IRepo from the current Koin graph
     * rather than from an earlier run's.
     */
    private val repo get() = GlobalContext.get().get<IRepo>()

    /** Room, the view models and the push service answer off the main thread; frames need time. */
    private fun waitFor(done: () -> Boolean) = LauncherRun.waitFor(5000, Duration.ofMillis(50), done)

    /**
     * The `!!` makes a lookup while no fragment is shown throw at once, instead of passing null
     * on.
     */
    private fun screen() = LauncherRun.screen(activity)!!
    /**
     * Searches only the current screen's root view; requireView and `!!` both throw when the view
     * or the id is missing.
     */
    private fun <T : View> view(id: Int): T = screen().requireView().findViewById(id)!!

    /** From the start, the dashboard (no login needed here) and its Employees tile. */
    private fun openEmployees(configure: (com.quanetia.android.launcher.preferences.SettingPreferences) -> Unit = {}) {
        controller = LauncherRun.start(configure)
        activity = controller.get()
        view<View>(R.id.apps).performClick()
        // The tile is clicked only once it is visible, because the dashboard draws its tiles after
        // the navigation settles.
        waitFor { screen().view?.findViewById<View>(R.id.layout0)?.visibility == View.VISIBLE }
        view<View>(R.id.layout0).performClick()
        // Waits for the add icon as well as the fragment, since `add` clicks that icon from the
        // activity's window.
        assertTrue(waitFor { screen() is EmployeesFragment && activity.findViewById<View>(R.id.image_add_user) != null })
    }

    /**
     * Writes go straight to the repository, bypassing the UI, and run in order inside runBlocking,
     * so they are finished before the list is polled.
     */
    private fun enrol(vararg employees: Employee) = runBlocking { employees.forEach { repo.upsertEmployee(it) } }

    /** Types into a field as a keypad user does: focus in, type, and the next focus takes it out. */
    private fun type(id: Int, text: String) {
        // The screen redraws the fields from the view model's posted value: let it settle around the typing.
        LauncherRun.idle()
        view<EditText>(id).apply { requestFocus(); setText(text) }
        LauncherRun.idle()
        // If the redraw emptied the field after the idle, the text is typed again; a field that
        // kept the text is left alone.
        view<EditText>(id).apply { if (this.text.isEmpty()) setText(text) }
    }

    /** Taps Save: on a touch screen the tap takes no focus, the typed field keeps it. */
    private fun save() {
        view<View>(R.id.buttonSave).performClick()
    }

    private fun pickRole(index: Int) {
        // Only an ACTION_DOWN at (1, 1) is sent, enough to open the role popup; the item at
        // `index` of the latest popup is then clicked.
        val t = SystemClock.uptimeMillis()
        view<View>(R.id.textRole).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(index)
    }

    /** Add (menu), code, name, a role from the popup, a password on its own screen, then save. */
    private fun add(code: String, name: String, password: String, role: Int = 0) {
        activity.findViewById<View>(R.id.image_add_user)!!.performClick()
        assertTrue(waitFor { screen() is EmployeeDetailFragment })
        type(R.id.editTextCode, code)
        type(R.id.editTextName, name)
        pickRole(role)
        view<View>(R.id.buttonPassword).performClick()
        assertTrue(waitFor { screen() is PasswordFragment })
        view<EditText>(R.id.paswordEt).setText(password)
        view<EditText>(R.id.confirmPasswordEt).setText(password)
        // This is the password screen's Save, which leads back to the detail screen, not the
        // detail screen's own Save.
        view<View>(R.id.buttonSave).performClick()
        // Waits for the detail view to exist again, because save() looks up buttonSave inside it.
        assertTrue(waitFor { screen() is EmployeeDetailFragment && screen().view != null })
        save()
        assertTrue(waitFor { screen() is EmployeesFragment })
    }

    /**
     * Only rows currently attached to the RecyclerView are seen. Keys are the code texts, so two
     * rows with one code would collapse into the last.
     */
    private fun rows(): Map<String, View> {
        val list = view<RecyclerView>(R.id.employeeList)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.employee_code)!!.text.toString() }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    /**
     * Five flags, in the order password, card, face, fingerprint, palm; for example, a row with
     * only a password gives true, false, false, false, false.
     */
    private fun icons(row: View) = listOf(R.id.has_password, R.id.has_card, R.id.has_face, R.id.has_fingerprint,
        R.id.has_palm).map { row.findViewById<View>(it)!!.visibility == View.VISIBLE }

    private fun snackbars(): List<String> {
        // Walks the whole view tree from the decor view and collects the text of every view that
        // carries the Material snackbar text id.
        fun find(v: View): List<String> = when {
            v.id == com.google.android.material.R.id.snackbar_text -> listOf((v as TextView).text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    /** Drags the row's front to the left, as a finger swipes it; true when it moved. */
    private fun swipe(row: View): Boolean {
        val t = SystemClock.uptimeMillis()
        val y = row.height / 2f
        // Starts 5 px inside the right edge. Eight moves each go a further tenth of the width
        // left: for a width of 1000, x goes 995, 895, … down to 195.
        val x = row.width - 5f
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..8) row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * row.width / 10f, y, 0))
        // The swipe counts as done only when the row's front view has been shifted past the left
        // edge.
        return row.findViewById<View>(R.id.view)!!.left < 0
    }

    @Test
    fun twoAddedEmployeesAreListedWithTheirRolesAndIcons() {
        openEmployees()
        // Both adds pick role index 0, yet the asserts below expect employee 1 to be saved as
        // super admin and employee 2 as no role.
        add("1", "Ada Lovelace", "pw11")
        add("2", "Alan Turing", "pw22")
        assertTrue(waitFor { rows().size == 2 })
        val rows = rows()
        assertEquals(listOf("Ada Lovelace", activity.getString(R.string.roleSuperAdmin)),
            listOf(text(rows["1"]!!, R.id.employee_name), text(rows["1"]!!, R.id.employee_role)))
        assertEquals(listOf("Alan Turing", activity.getString(R.string.roleNoRole)),
            listOf(text(rows["2"]!!, R.id.employee_name), text(rows["2"]!!, R.id.employee_role)))
        // Only a password was given, so only the first icon may be visible on either row.
        rows.values.forEach { assertEquals(listOf(true, false, false, false, false), icons(it)) }
        val saved = repo.getEmployeeS("2")!!
        assertEquals(listOf("pw22", ERole.NO_ROLE), listOf(saved.password, saved.role))
        assertEquals(ERole.SUPER_ADMIN, repo.getEmployeeS("1")!!.role)
    }

    @Test
    fun searchViewFindsEmployeesByCodeAndByName() {
        openEmployees()
        enrol(Employee(code = "1", name = "Ada Lovelace", password = "pw11"),
            Employee(code = "12", name = "Alan Turing", password = "pw22"))
        assertTrue(waitFor { rows().size == 2 })
        val search = activity.findViewById<SearchView>(R.id.edit_text_filter)!!
        fun finds(query: String, vararg codes: String) {
            search.setQuery(query, true)
            assertTrue(query, waitFor { rows().keys == codes.toSet() })
        }
        // "12" lists only code 12; code 1 does not contain it.
        finds("12", "12")
        // A lower-case part of a name finds it, so the name match ignores case.
        finds("lovelace", "1")
        // A single letter that appears in both names lists both rows.
        finds("a", "1", "12")
    }

    @Test
    fun editingANameSavesIt() {
        openEmployees()
        enrol(Employee(code = "1", name = "Ada Lovelace", role = ERole.ADMIN, password = "pw11"))
        assertTrue(waitFor { rows().size == 1 })
        // A click on the row's front view opens that employee's detail screen. The name field
        // fills asynchronously, hence the wait for a non-empty name.
        rows()["1"]!!.findViewById<View>(R.id.view)!!.performClick()
        assertTrue(waitFor { screen() is EmployeeDetailFragment && view<EditText>(R.id.editTextName).text.isNotEmpty() })
        type(R.id.editTextName, "Ada King")
        save()
        assertTrue(waitFor { screen() is EmployeesFragment && rows()["1"]?.let { text(it, R.id.employee_name) } == "Ada King" })
        assertEquals("Ada King", repo.getEmployeeS("1")!!.name)
    }

    @Test
    fun leavingTheCameraWithoutAPictureKeepsThePhoto() {
        openEmployees()
        // Granted before the photo tap, so the positive dialog button starts the camera activity
        // directly.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        enrol(Employee(code = "1", name = "Ada", role = ERole.ADMIN, password = "pw11", photo = "AQID"))
        assertTrue(waitFor { rows().size == 1 })
        rows()["1"]!!.findViewById<View>(R.id.view)!!.performClick()
        assertTrue(waitFor { screen() is EmployeeDetailFragment && view<EditText>(R.id.editTextName).text.isNotEmpty() })
        view<View>(R.id.photoView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()  // Add
        LauncherRun.idle()
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The camera activity's request is answered with RESULT_CANCELED and no data; the assert
        // expects the enrolled photo value to survive the save.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        save()
        assertTrue(waitFor { screen() is EmployeesFragment })
        assertEquals("AQID", repo.getEmployeeS("1")!!.photo)
    }

    @Test
    fun swipeDeleteRemovesTheEmployeeAndItsCredentialsFromTheKit() {
        openEmployees()
        val lcdk = GlobalContext.get().get<ILcdk>()
        val finger = ByteArray(512) { (it * 7).toByte() }
        // Puts a fingerprint under id "2_1" and a face under key "2" into the kit, matching the
        // employee's faceKey and the repository fingerprint of index 1.
        lcdk.registerFingerPrint("2_1", finger)
        lcdk.registerFace("2", ByteArray(64) { it.toByte() })
        enrol(Employee(code = "2", name = "Alan Turing", faceKey = "2", password = "pw22"))
        runBlocking { repo.updateFingerprint(FingerPrint(employeeCode = "2", index = 1, template = "AA==")) }
        // The fingerprint icon shows once the repository fingerprint reaches the row, so the row
        // is bound with its data before the swipe.
        assertTrue(waitFor { rows()["2"]?.let { it.findViewById<View>(R.id.has_fingerprint)!!.visibility == View.VISIBLE } == true })
        val row = rows()["2"]!!
        assertTrue("the row opens", swipe(row))
        // The delete button is clicked only after the front view has moved, and the confirmation
        // dialog's positive button performs the delete.
        row.findViewById<View>(R.id.delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { repo.getEmployeeS("2") == null && rows().isEmpty() })
        val left = mutableListOf<ZkFingerprintTemplateResult>()
        // Asks the fingerprint manager for templates whose id is like "2_"; an empty result means
        // none of employee 2's fingers is left.
        ZkFingerprintManager.getInstance().likeQueryFingerprintTemplate("2_", 0, 10, left)
        assertTrue(left.isEmpty())
        // Deleting face "2" again is expected to return -1 once the swipe delete has removed it.
        assertEquals(-1, ZkFaceManager.getInstance().dbDelFace("2"))
    }

    @Test
    fun savingChecksCodeNameAndCredentials() {
        openEmployees()
        enrol(Employee(code = "7", name = "Grace Hopper", role = ERole.ADMIN, password = "pw77"))
        activity.findViewById<View>(R.id.image_add_user)!!.performClick()
        assertTrue(waitFor { screen() is EmployeeDetailFragment })
        // Each refusal must show the message in a snackbar and leave the detail screen open.
        fun refused(message: Int) {
            save()
            assertTrue(activity.getString(message), waitFor { activity.getString(message) in snackbars() })
            assertTrue(screen() is EmployeeDetailFragment)
        }
        // The checks run in a fixed order: an empty code first, then an empty name, then no
        // credential, then a code that is already taken.
        refused(R.string.empty_code)
        type(R.id.editTextCode, "1234567890")
        // Ten digits are typed and nine are kept.
        assertEquals("digits only, nine at most", "123456789", view<EditText>(R.id.editTextCode).text.toString())
        refused(R.string.empty_name)
        type(R.id.editTextName, "Ada Lovelace")
        // Code and name are set but no password, card or biometric, so the credential check
        // refuses.
        refused(R.string.credential_message)
        type(R.id.editTextCode, "7")
        // Code 7 belongs to the enrolled employee, so the code check refuses. The asserts below
        // show the stored employee 7 is unchanged and nothing was saved under the nine-digit code.
        refused(R.string.error_code)
        assertEquals("Grace Hopper", repo.getEmployeeS("7")!!.name)
        assertNull(repo.getEmployeeS("123456789"))
    }

    @Test
    fun withPushOnTheSavedEmployeeIsPostedAndRowsCannotBeSwiped() {
        // The serial number is set before the launcher starts.
        ZkMcuManager.getInstance().setSerialNumber("T100")
        openEmployees(LauncherRun::pushOn)
        // Invokes the reconnect use case so that push connects with the settings from pushOn.
        GlobalContext.get().get<PushReconnectFromSettings>()()
        assertTrue("push connected", waitFor { PushServiceStandIn.host.isRunning() && PushServiceStandIn.host.isEnabled() })
        // Cleared after connecting, so only users posted by this test's add are counted.
        PushServiceStandIn.host.users.clear()
        add("A7", "Ada Lovelace", "pw11")
        assertTrue(waitFor { PushServiceStandIn.host.users.any { it.pin == "A7" } })
        // The last match is taken in case the employee is posted more than once.
        val user = PushServiceStandIn.host.users.last { it.pin == "A7" }
        assertEquals(listOf("Ada Lovelace", "pw11"), listOf(user.name, user.passwd))
        assertTrue(waitFor { rows().size == 1 })
        // With push on, the swipe must leave the front view where it was.
        assertTrue("swipe locked", !swipe(rows()["A7"]!!))
        // Push off, the same rows bound again can be swiped.
        GlobalContext.get().get<com.quanetia.android.launcher.preferences.SettingPreferences>().isPushEnabled = false
        // Rebinding every row makes the adapter read the new push setting; the wait retries the
        // swipe until the rebind has happened.
        view<RecyclerView>(R.id.employeeList).adapter!!.notifyDataSetChanged()
        assertTrue("swipe unlocked", waitFor { swipe(rows()["A7"]!!) })
    }
}
