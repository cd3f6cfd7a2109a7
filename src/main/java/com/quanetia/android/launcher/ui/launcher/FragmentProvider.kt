/*
 * Hands back the fragment it was built with on every call.
 */
package com.quanetia.android.launcher.ui.launcher

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
