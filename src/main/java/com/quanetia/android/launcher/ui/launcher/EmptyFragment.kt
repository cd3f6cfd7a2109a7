/*
 * Shows a fragment whose whole view is the empty layout, held through a view binding.
 */
package com.quanetia.android.launcher.ui.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quanetia.android.launcher.databinding.FragmentEmptyBinding

class EmptyFragment : Fragment() {
    private var _binding: FragmentEmptyBinding? = null
    private val CLASS = this::class.java

    /**
     * The !! throws if this is read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the view is returned for the host to attach.
        _binding = FragmentEmptyBinding.inflate(inflater, container, false)

        return binding.root
    }
}
