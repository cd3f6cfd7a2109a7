/*
 * Shows a grid of up to eight dashboard tiles and chooses which ones to fill from the role passed
 * in the navigation arguments. onViewCreated binds every tile's container, label and icon, then
 * maps the role through ERole.get. Admins and super admins get four tiles. Any other role gets
 * only an attendance-records tile. Each tile is filled by setUIModule, which styles it, makes it
 * visible and attaches a click handler that logs the tap and then navigates through the injected
 * Navigate use case.
 */
package com.quanetia.android.launcher.ui.launcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.domain.model.ERole
import com.quanetia.android.launcher.ui.usecases.Navigate
import com.quanetia.android.launcher.usecases.log.Category
import com.quanetia.android.launcher.usecases.log.ICLog
import org.koin.android.ext.android.inject

class DashboardFragment : Fragment() {

    /**
     * Tiles are addressed by a shared index suffix: layoutN is the clickable container, nameN its
     * label and iconN its image, and a tile only gets content and a click handler when setUIModule
     * is called for that index.
     */
    private lateinit var layout0: View
    private lateinit var layout1: View
    private lateinit var layout2: View
    private lateinit var layout3: View
    private lateinit var layout4: View
    private lateinit var layout5: View
    private lateinit var layout6: View
    private lateinit var layout7: View
    private lateinit var name0: TextView
    private lateinit var name1: TextView
    private lateinit var name2: TextView
    private lateinit var name3: TextView
    private lateinit var name4: TextView
    private lateinit var name5: TextView
    private lateinit var name6: TextView
    private lateinit var name7: TextView
    private lateinit var icon0: ImageView
    private lateinit var icon1: ImageView
    private lateinit var icon2: ImageView
    private lateinit var icon3: ImageView
    private lateinit var icon4: ImageView
    private lateinit var icon5: ImageView
    private lateinit var icon6: ImageView
    private lateinit var icon7: ImageView
    /**
     * Supplies empId and empRole from the navigation arguments bundle when first read.
     */
    private val args by navArgs<DashboardFragmentArgs>()
    /**
     * Passed to every log.info call here so entries are attributed to this fragment's class.
     */
    private val CLASS = javaClass

    /**
     * Both dependencies are resolved lazily from Koin on first use, which here is in
     * onViewCreated.
     */
    private val log by inject<ICLog>()
    private val navigate: Navigate by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val empCode = args.empId
        val empRole = args.empRole

        log.info(CLASS, "Dashboard code $empCode, role $empRole")

        // The !! turns a missing view ID into an immediate NullPointerException here instead of a
        // later failure when the tile is filled.
        name0 = view.findViewById(R.id.name0)!!
        icon0 = view.findViewById(R.id.icon0)!!
        layout0 = view.findViewById(R.id.layout0)!!
        name1 = view.findViewById(R.id.name1)!!
        icon1 = view.findViewById(R.id.icon1)!!
        layout1 = view.findViewById(R.id.layout1)!!
        name2 = view.findViewById(R.id.name2)!!
        icon2 = view.findViewById(R.id.icon2)!!
        layout2 = view.findViewById(R.id.layout2)!!
        name3 = view.findViewById(R.id.name3)!!
        icon3 = view.findViewById(R.id.icon3)!!
        layout3 = view.findViewById(R.id.layout3)!!
        name4 = view.findViewById(R.id.name4)!!
        icon4 = view.findViewById(R.id.icon4)!!
        layout4 = view.findViewById(R.id.layout4)!!
        name5 = view.findViewById(R.id.name5)!!
        icon5 = view.findViewById(R.id.icon5)!!
        layout5 = view.findViewById(R.id.layout5)!!
        name6 = view.findViewById(R.id.name6)!!
        icon6 = view.findViewById(R.id.icon6)!!
        layout6 = view.findViewById(R.id.layout6)!!
        name7 = view.findViewById(R.id.name7)!!
        icon7 = view.findViewById(R.id.icon7)!!
        layout7 = view.findViewById(R.id.layout7)!!

        // Admins and super admins get slots 0 to 3; every other role falls to the else branch and
        // gets slot 0 only, so in neither case does this code fill slots 4 to 7.
        val role: ERole = ERole.get(args.empRole)
        Log.d("tag","role:"+role)
        when (role) {
            ERole.ADMIN, ERole.SUPER_ADMIN -> {
                /**
                 * Employee
                 */
                var name = getString(R.string.employees_tiltle)
                // The bitmap is decoded at full resource size and rounded later in setUIModule.
                var icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_employee)
                setUIModule(name0, icon0,
                    layout0,name,icon,
                    {
                        // This lambda becomes the tile's View.OnClickListener and runs only when
                        // the tile is tapped, after setUIModule has logged the tap.
                        navigate.invoke(
                            this,
                            DashboardFragmentDirections.actionDashboardFragmentToEmployeesFragment()
                        )
                    }
                )

                /**
                 * Records
                 */
                name = getString(R.string.attendance_records_title)
                icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_tna_records)
                setUIModule(name1, icon1,
                    layout1,name,icon,
                    {
                        // The admin records action is built with no arguments, unlike the records
                        // tile in the else branch.
                        navigate.invoke(
                            this,
                            DashboardFragmentDirections.actionDashboardFragmentToRecordsFragment()
                        )
                    }
                )

                /**
                 * TNA
                 */
                name = getString(R.string.tna_settings_title)
                icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_tna_settings)
                setUIModule(name2, icon2,
                    layout2,name,icon,
                    {
                        navigate.invoke(
                            this,
                            DashboardFragmentDirections.actionDashboardFragmentToTNASettingsFragment()
                        )
                    }
                )

                /**
                 * system
                 */
                name = getString(R.string.system_settings_title)
                icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_system_settings)
                setUIModule(name3, icon3,
                    layout3,name,icon,
                    {
                        navigate.invoke(
                            this,
                            DashboardFragmentDirections.actionDashboardFragmentToSystemSettingsFragment()
                        )
                    }
                )
            }
            else -> {
                // For non-admin roles the records tile takes slot 0, the first position, instead
                // of slot 1 as in the admin layout.
                val name = getString(R.string.attendance_records_title)
                val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_tna_records)
                setUIModule(name0, icon0,
                    layout0,name,icon,
                    {
                        navigate.invoke(
                            this,
                            DashboardFragmentDirections.actionDashboardFragmentToRecordsFragment(args.empId,args.empRole)
                        )
                    }
                )
            }
        }
    }


    private fun setUIModule(
        tv:TextView,
        imgV:ImageView,
        rLayout:View,
        text:String,
        bitmap:Bitmap,
        onClickListener : View.OnClickListener
    ){
        tv.text = text
        tv.setTextColor(Color.WHITE)

        // RoundedBitmapDrawable takes the radius in pixels, so the visible rounding does not scale
        // with screen density.
        val cornerRadius = 20f

        val roundedDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(requireActivity().resources, bitmap)
        roundedDrawable.cornerRadius = cornerRadius

        val fadeInAnimation = AnimationUtils.loadAnimation(
            activity, android.R.anim.fade_in
        )
        imgV.setImageDrawable(roundedDrawable)
        // The fade-in plays on the icon only; the label appears at once.
        imgV.startAnimation(fadeInAnimation)
        imgV.visibility = View.VISIBLE
        // The container is made visible explicitly, so a tile can be hidden in the layout and
        // revealed only when this method fills it.
        rLayout.visibility = View.VISIBLE

        // The caller's listener is wrapped so every tap is logged under the NAVIGATION category
        // before navigating; the message joins "open" and the label with no space, e.g.
        // "openRecords".
        rLayout.setOnClickListener {
            log.info(CLASS, Category.NAVIGATION, "open"+text)
            onClickListener.onClick(rLayout)
        }
    }

}
