package com.cytenex.mynuclolibrary.ui.participant_dashboard

import com.cytenex.mynuclolibrary.util.ViewModelFactory
import org.kodein.di.TypeReference

/**
 * Kodein type reference for [ViewModelFactory].
 */
class UtilityTypeToken : TypeReference<ViewModelFactory>()
