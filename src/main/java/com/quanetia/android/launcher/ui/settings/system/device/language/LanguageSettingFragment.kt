/*
 * Lists the supported languages and, when one is tapped, applies it and rebuilds the activity.
 * Entries from settings.DEFAULT_LANGUAGES are parsed into Locales, and LanguageAdapter displays
 * them. The click handler indexes the same list, so row positions match list indices. A tap calls
 * the context wrapper with the language code, stores the code in settings, then recreates the
 * activity.
 */
package com.quanetia.android.launcher.ui.settings.system.device.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.quanetia.android.launcher.R
import com.quanetia.android.launcher.preferences.SettingPreferences
import com.quanetia.android.launcher.usecases.common.GetSystemLocale
import com.quanetia.android.launcher.usecases.common.LanguageContextWrapper
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.utils.setBackPressedListener
import java.util.Locale
import org.koin.android.ext.android.inject

class LanguageSettingFragment : Fragment() {

    private val settings: SettingPreferences by inject()
    private val languageContextWrapper: LanguageContextWrapper by inject()
    private val getSystemLocale: GetSystemLocale by inject()
    private val log: ICLog by inject()

    private lateinit var languagesList : ListView
    private lateinit var languageArrayList: List<Locale>
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = parentFragmentManager
        view.setBackPressedListener(parentFragmentManager)
        // The ListView must be assigned before initializeViews, because loadLanguages sets its
        // adapter and would otherwise hit an uninitialized lateinit.
        languagesList = view.findViewById(R.id.languages_list)!!
        initializeViews()
    }

    private fun initializeViews() {
        log.debug(javaClass, "Current LOCALE: ${getSystemLocale()}")
        loadLanguages()
        // The index is a position in languageArrayList, which is the exact list the adapter was
        // built from.
        languagesList.onItemClickListener = AdapterView.OnItemClickListener{
            _,_, index, _  ->
             val language = languageArrayList[index].language
            requireContext().let { languageContextWrapper(it,languageArrayList[index].language) }
            settings.setSystemLanguage(language)
            // Recreation runs last, after the language is stored, because it tears down this
            // fragment together with the activity.
            requireActivity().recreate()
        }
    }
    private fun loadLanguages() {

        // Each entry is split on "_", so "en_US" gives Locale("en", "US"). An entry with no
        // underscore, such as "en", yields "en" for both parts.
        languageArrayList = settings.DEFAULT_LANGUAGES.map {
            val language = it.split("_").first()
            val country = it.split("_").last()
            Locale(language, country)
        }

        log.debug(javaClass, "List of locales: $languageArrayList")
        languagesList.adapter = LanguageAdapter(requireActivity(), languageArrayList)
    }
}
